// Stand-in for the Twitter kit of Fabric (not served here): a plain stand-in.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {

    public TwitterCore(TwitterAuthConfig authConfig) {
    }
}
