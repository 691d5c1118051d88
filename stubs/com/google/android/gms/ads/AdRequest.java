// Stand-in for the Google Mobile Ads SDK (not served here, and no ad server can be reached): an ad
// service that has no ad to serve. Every load ends in onAdFailedToLoad with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /** Test or not, no ad is served. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
