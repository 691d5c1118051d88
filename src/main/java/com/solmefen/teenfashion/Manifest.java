/*
 * Holds the app's cloud-to-device message permission name as a constant.
 */
package com.solmefen.teenfashion;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.solmefen.teenfashion.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
