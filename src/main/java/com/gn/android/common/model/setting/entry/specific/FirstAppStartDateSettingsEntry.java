/*
 * Defines a writable string setting for the date of the first app start. Both its key and its
 * default text come from string resources, so unlike the manifest-backed entries it needs no meta
 * data.
 */
package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.StringSettingsEntry;

/**
 * Stores the date of the first start of the app as text. The default, an empty text, means that
 * no date has been stored yet.
 */
public final class FirstAppStartDateSettingsEntry extends StringSettingsEntry {

    /**
     * The default is the text of a string resource.
     */
    public FirstAppStartDateSettingsEntry(Context context) {
        // The cast needs a plain String resource; a styled text would make it throw
        // ClassCastException.
        super(context, R.string.preference_first_app_start_date_key, (String) context.getText(R.string.preference_first_app_start_date_default_value), true);
    }

}
