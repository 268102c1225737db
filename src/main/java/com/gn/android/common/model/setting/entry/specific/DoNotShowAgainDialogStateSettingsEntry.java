/*
 * Remembers, per dialog id, whether a dialog should not be shown again, as a boolean preference
 * stored under the key resource text followed by the id. The constructor builds that key and reads
 * the default from a string resource. write validates, stores or removes the value, while reads go
 * through the inherited read.
 */
package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;
import com.gn.common.exception.ArgumentNullException;

/**
 * Stores whether the dialog with a given id should not been shown again. Every dialog id has its
 * own key: the text of the key resource followed by the dialog id.
 */
public final class DoNotShowAgainDialogStateSettingsEntry extends BooleanSettingsEntry {

    /**
     * @param context  The context.
     * @param dialogId The id of the dialog. Not null.
     */
    public DoNotShowAgainDialogStateSettingsEntry(Context context, String dialogId) {
        // Java evaluates these arguments from left to right before the base constructor runs, so
        // createKey's null checks come first. Example: if the key text were "k" and the dialog id
        // "rate", the stored key would be "krate".
        super(context, R.string.preference_dont_show_again_dialog_state_key, createKey(context, dialogId),
                BooleanSettingsEntry.readResourceValue(R.string.preference_dont_show_again_dialog_state_defaultValue, context), true);
    }

    private static String createKey(Context context, String dialogId) {

        // Check parameters.
        if (context == null) throw new ArgumentNullException();
        if (dialogId == null) throw new ArgumentNullException();

        // Append the dialog id to the key.
        return context.getText(R.string.preference_dont_show_again_dialog_state_key) + dialogId;

    }

    /**
     * Writes the value. Null removes the stored value, so the default applies again.
     *
     * @param value The value to write.
     */
    public final void write(Boolean value) {

        // Make sure the value is writable.
        if (!this.isWritable)
            throw new SettingsException("The value with the key \"" + this.key + "\" could not been written to the settings, because this setting is not writable");

        // Validate the value.
        this.validate(value);

        // Write the value. commit writes synchronously and returns false on failure.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        // validate has already run above, so an invalid value leaves the stored one unchanged. A
        // null value then removes the key, which makes the inherited read fall back to the default
        // from the resource.
        if (value == null)
            editor.remove(this.key);
        else
            editor.putBoolean(this.key, value);
        if (!editor.commit())
            throw new SettingsException("The settings with the key \"" + this.key + "\" and the value \"" + value + "\" could not been written to the settings, because of an unknown error.");

    }

}
