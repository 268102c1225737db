/*
 * Defines a writable boolean setting for whether the changelog is visible. Both its key and its
 * default come from string resources, so no manifest meta data is needed.
 */
package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;

/**
 * Stores whether the changelog is visible.
 */
public final class IsChangelogVisibleSettingsEntry extends BooleanSettingsEntry {

    /**
     * The default is the text of a string resource, "true" or "false".
     */
    public IsChangelogVisibleSettingsEntry(Context context) {
        // Passing true makes this entry writable, unlike the manifest-backed entries, which pass
        // false.
        super(context, R.string.preference_is_changelog_visible_key, BooleanSettingsEntry.readResourceValue(R.string.preference_is_changelog_visible_default_value, context), true);
    }

}
