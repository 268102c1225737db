/*
 * Reports the API level of the platform the app is running on, through a single static method.
 */
package com.gn.android.common.model.version;

import android.os.Build;

/**
 * Gives the version of the Android platform, on which the app runs.
 */
public final class AndroidVersionManager {

    /**
     * @return The SDK version number (API level) of the running platform, e.g. 23 for Android 6.0.
     */
    public static int getVersionSdkNumber() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The private constructor prevents instances, so the class is used only through its static
     * method.
     */
    private AndroidVersionManager() {
    }

}
