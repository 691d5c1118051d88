// Part of the stand-in for the Twitter kit of Fabric: the app's key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String key, String secret) {
    }
}
