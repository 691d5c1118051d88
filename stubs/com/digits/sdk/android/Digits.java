// Stand-in for the Digits kit of Fabric (not served here): a plain stand-in.
package com.digits.sdk.android;

import io.fabric.sdk.android.Kit;

public class Digits extends Kit {
}
