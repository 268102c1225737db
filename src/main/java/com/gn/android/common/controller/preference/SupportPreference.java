/*
 * Preference row whose key, title and summary come from string resources, set by init after each
 * superclass constructor. A click builds a ContactDialog on the context under the preference's
 * theme wrapper and shows it.
 */
package com.gn.android.common.controller.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.gn.android.common.R;
import com.gn.android.common.controller.contact.ContactDialog;

/**
 * Preference that opens the contact dialog.
 */
public class SupportPreference extends ExtendedPreference {
    public SupportPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public SupportPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public SupportPreference(Context context) {
        super(context);
        this.init();
    }

    /**
     * Initialize the preferences.
     */
    private void init() {
        // The cast requires the key resource to be unstyled text, since getText returns a styled
        // CharSequence otherwise.
        this.setKey((String) this.getContext().getText(R.string.preference_support_key));
        this.setTitle(this.getContext().getText(R.string.preferences_support_title));
        this.setSummary(this.getContext().getText(R.string.preferences_support_summary));
    } // init()

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        super.onPreferenceClick(preference);

        // Requires the preference context to be a ContextThemeWrapper; any other context makes
        // this cast throw ClassCastException. The dialog gets the wrapped base context.
        final Context activity = ((ContextThemeWrapper) this.getContext()).getBaseContext();
        final ContactDialog dialog = new ContactDialog(activity);
        dialog.show();

        // Returning true reports the click as handled. The superclass result is always false and
        // is ignored.
        return true;
    } // onPreferenceClick()
}
