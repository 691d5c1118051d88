// Part of the stand-in for MaterialShowcaseView: shows its items one after another, each after
// the delay; how far it got is kept in preferences under its id, so a finished sequence is not
// shown again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private static final int FINISHED = -1;
    private final Activity activity;
    private final String id;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = "sequence_" + id;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new MaterialShowcaseView.Builder(activity).setTarget(target).setContentText(content)
                .setDismissText(dismissText).build());
        return this;
    }

    public void start() {
        int next = MaterialShowcaseView.prefs(activity).getInt(id, 0);
        if (next != FINISHED && next < items.size()) {
            showItem(next);
        }
    }

    private void showItem(final int index) {
        items.get(index).setOnDismissed(new Runnable() {
            @Override
            public void run() {
                boolean last = index + 1 >= items.size();
                MaterialShowcaseView.prefs(activity).edit().putInt(id, last ? FINISHED : index + 1).commit();
                if (!last) {
                    showItem(index + 1);
                }
            }
        });
        items.get(index).show(config.delay);
    }
}
