// Part of the stand-in for the Twitter kit of Fabric: the app's key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    final String key;
    final String secret;

    public TwitterAuthConfig(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
