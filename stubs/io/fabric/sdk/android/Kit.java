// Part of the stand-in for Fabric: what Fabric.with is given.
package io.fabric.sdk.android;

public abstract class Kit {
}
