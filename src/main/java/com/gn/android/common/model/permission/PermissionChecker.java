package com.gn.android.common.model.permission;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

/**
 * Checks the permissions of the app with its context.
 */
public final class PermissionChecker {

    /**
     * The context, whose permissions are checked.
     */
    public final Context context;

    /**
     * @param context The context. Not null.
     */
    public PermissionChecker(final Context context) {
        if (context == null) throw new ArgumentNullException();

        this.context = context;
    }

}
