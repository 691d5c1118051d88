// Stand-in for the Crashlytics kit of Fabric (not served here): a plain stand-in.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
