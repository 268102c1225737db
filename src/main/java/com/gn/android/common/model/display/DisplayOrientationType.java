/*
 * Enumerates display orientations, each with a fixed int id; findById maps a stored id back to its
 * constant by scanning all constants.
 */
package com.gn.android.common.model.display;

/**
 * The orientation of a display, as seen by the user. The id is the value which is stored in the
 * settings.
 */
public enum DisplayOrientationType {
    PORTRAIT(0),
    PORTRAIT_REVERSE(1),
    LANDSCAPE(2),
    LANDSCAPE_REVERSE(3),
    /**
     * A display whose width equals its height.
     */
    SQUARE(4);

    /**
     * The id, which identifies the orientation in the settings.
     */
    public final int id;

    DisplayOrientationType(final int id) {
        this.id = id;
    }

    /**
     * @param id The id of the orientation.
     * @return The orientation with the passed id, or null if no orientation has this id.
     */
    public static DisplayOrientationType findById(final int id) {
        for (DisplayOrientationType type : values()) {
            if (type.id == id) return type;
        }
        // An unknown id, such as 5 or -1, gives null, so callers must handle a missing constant.
        return null;
    }

}
