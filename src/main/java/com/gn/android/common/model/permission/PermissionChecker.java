/*
 * Checks only that a context is passed; the context is not kept, and no permission is checked.
 */
package com.gn.android.common.model.permission;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

/**
 * Permission checker of the app's context, which the base activity and fragment create. No check
 * is made through it.
 */
public final class PermissionChecker {

    /**
     * @param context The context. Not null.
     */
    public PermissionChecker(final Context context) {
        if (context == null) throw new ArgumentNullException();
    }

}
