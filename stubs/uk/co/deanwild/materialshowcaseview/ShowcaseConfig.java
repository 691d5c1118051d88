// Part of the stand-in for MaterialShowcaseView: what each item of a sequence shares.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
