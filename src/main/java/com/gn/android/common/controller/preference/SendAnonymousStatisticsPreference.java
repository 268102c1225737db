package com.gn.android.common.controller.preference;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.gn.android.common.R;

/**
 * Checkbox preference that enables or disables the anonymous usage statistics.
 */
public class SendAnonymousStatisticsPreference extends CheckBoxPreference {
    public SendAnonymousStatisticsPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public SendAnonymousStatisticsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public SendAnonymousStatisticsPreference(Context context) {
        super(context);
        this.init();
    }

    /**
     * Initialize the preferences.
     */
    private void init() {
        // Each cast requires a plain string resource; styled text would throw ClassCastException.
        this.setKey((String) this.getContext().getText(R.string.preference_is_usage_statistics_enabled_key));
        this.setTitle(this.getContext().getText(R.string.preferences_is_usage_statistics_enabled_title));
        this.setSummary(this.getContext().getText(R.string.preferences_is_usage_statistics_enabled_summary));
        // The default is the resource text parsed to the Boolean a checkbox needs. Because init()
        // runs after the superclass constructor, these values replace those from the layout
        // attributes.
        this.setDefaultValue(Boolean.parseBoolean(this.getContext().getString(R.string.preference_is_usage_statistics_enabled_default_value)));
    } // init()
}
