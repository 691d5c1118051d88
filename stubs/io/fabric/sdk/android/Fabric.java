// Stand-in for Fabric (not served here): takes the kits it is given; no crash or login server is
// reached.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... given) {
    }
}
