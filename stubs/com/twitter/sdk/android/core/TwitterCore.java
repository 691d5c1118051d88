// Stand-in for the Twitter kit of Fabric (not served here): a plain stand-in that keeps its keys.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
    final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
