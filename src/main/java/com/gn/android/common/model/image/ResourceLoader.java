/*
 * Loads drawables through ResourcesCompat without a theme. The class holds only a static helper
 * and cannot be instantiated.
 */
package com.gn.android.common.model.image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.gn.common.exception.ArgumentNullException;

/**
 * Loads resources on every Android version.
 */
public final class ResourceLoader {

    /**
     * Loads a drawable resource without a theme.
     *
     * @param resources     The resources. Not null.
     * @param drawableResId The id of the drawable resource.
     * @return The drawable.
     * @throws Resources.NotFoundException If the resource does not exist.
     */
    public static Drawable loadDrawable(final Resources resources, final int drawableResId) {
        if (resources == null) throw new ArgumentNullException();

        // ResourcesCompat chooses the loading call that fits the running Android version; the null
        // theme means the drawable is loaded without any theme.
        return ResourcesCompat.getDrawable(resources, drawableResId, null);
    }

    private ResourceLoader() {
    }

}
