/*
 * Preference that, when clicked, sends an ACTION_VIEW intent for its stored URI, so the system
 * picks an app to open it. The constructor starts it with an empty URI and placeholder title and
 * summary.
 */
package com.gn.android.common.controller.preference;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import com.gn.common.exception.ArgumentNullException;

/**
 * Preference that opens a URI.
 */
public class OpenUriPreference extends ExtendedPreference {

    // ########## Attributes ##########
    private Uri uri;

    public OpenUriPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Uri uri = Uri.EMPTY;

        if(uri == null) {
            throw new ArgumentNullException();
        } // if

        this.uri = uri;

        this.setTitle("No Title");
        this.setSummary("No Summary");
    } // OpenUriPreference()



    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        super.onPreferenceClick(preference);

        // Parses the string form again to build the Uri that goes into the intent.
        final Uri uri = Uri.parse(this.uri.toString());

        // ACTION_VIEW with only data set lets any app that handles this URI open it.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        this.getContext().startActivity(intent);

        return true;
    } // onPreferenceClick()

}
