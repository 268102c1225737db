/*
 * Registers one boolean settings entry, which says whether the user is asked to rate the app. Its
 * default value is read from a string resource, and the entry is later looked up by its key
 * resource id.
 */
package com.gn.android.marketing.controller.setting;

import android.content.Context;

import com.gn.android.common.model.setting.BaseSettings;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;
import com.gn.android.marketing.lib.R;

/**
 * The settings of the marketing library, looked up by their key string resource.
 */
public class MarketingSettings extends BaseSettings {

	/**
	 * @param context The context.
	 */
	public MarketingSettings(final Context context) {
		super(context);

		Boolean isRatingEnabledDefault = BooleanSettingsEntry.readResourceValue(R.string.preference_is_rating_enabled_default_value, this.context);
		this.put(new BooleanSettingsEntry(this.context, R.string.preference_is_rating_enabled_key, isRatingEnabledDefault, true));
	}

	/**
	 * @return The flag, which determines if the user is asked to rate the app.
	 */
	public final BooleanSettingsEntry getIsRatingEnabled() {
		// The cast holds because the constructor stored a BooleanSettingsEntry under this key.
		return (BooleanSettingsEntry) this.get(R.string.preference_is_rating_enabled_key);
	}
}
