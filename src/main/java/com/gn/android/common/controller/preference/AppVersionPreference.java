/*
 * Preference row that shows the installed app's version name as its summary. Its key and title
 * come from string resources, and every constructor runs init after the superclass constructor.
 */
package com.gn.android.common.controller.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import com.gn.android.common.R;
import com.gn.android.common.model.app.App;

public class AppVersionPreference extends ExtendedPreference {
    public AppVersionPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public AppVersionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public AppVersionPreference(Context context) {
        super(context);
        this.init();
    }

    /**
     * Initialize the preferences.
     */
    private void init() {
        Context context = this.getContext();
        // The cast requires the key resource to be unstyled text, since getText returns a styled
        // CharSequence otherwise.
        this.setKey((String) context.getText(R.string.preference_version_key));
        this.setTitle(context.getText(R.string.preferences_version_title));
        final App app = new App(context);
        app.loadInfos();
        app.loadInfosIfNecessary();
        // The summary is the versionName of the package info that App has loaded.
        this.setSummary(app.getPackageInfo().versionName);
    } // init()
}
