/*
 * Preference that, when clicked, hands its stored URI and its title to
 * AssetFileWebViewActivity.openActivity together with the context. The constructor starts it with
 * an empty URI and placeholder title and summary.
 */
package com.gn.android.common.controller.preference;

import android.content.Context;
import android.net.Uri;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import com.gn.android.common.controller.webview.AssetFileWebViewActivity;
import com.gn.common.exception.ArgumentNullException;

/**
 * Opens a web view.
 */
public class OpenWebViewPreference extends ExtendedPreference {

    // ########## Attributes ##########
    private Uri uri;

    // ########## Constructors ##########
    public OpenWebViewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Uri uri = Uri.EMPTY;

        if(uri == null) {
            throw new ArgumentNullException();
        } // if
        this.uri = uri;

        this.setTitle("No Title");
        this.setSummary("No Summary");
    } // OpenWebViewPreference()




    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        super.onPreferenceClick(preference);

        // The cast requires the title to be a plain String or null; the constructor's placeholder
        // is a String.
        final String title = (String) this.getTitle();

        // The stored URI, the title and the preference context go to the web view activity's
        // static opener.
        AssetFileWebViewActivity.openActivity(this.uri, title, this.getContext());

        // Returning true reports the click as handled.
        return true;
    } // onPreferenceClick()
}
