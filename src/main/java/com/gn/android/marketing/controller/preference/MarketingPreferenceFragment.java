package com.gn.android.marketing.controller.preference;

import android.os.Bundle;
import android.support.v7.preference.Preference;

import com.gn.android.common.controller.preference.BasePreferenceFragment;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.marketing.controller.setting.MarketingSettings;
import com.gn.android.marketing.lib.R;
import com.gn.common.exception.ArgumentNullException;
import com.takisoft.fix.support.v7.preference.PreferenceCategory;

/**
 * A fragment which shows the marketing settings.
 */
public class MarketingPreferenceFragment extends BasePreferenceFragment {

	private Preference sharePreference;

	private Preference ratePreference;

	private Preference enterPromotionCodePreference;

	/**
	 * Sets preference of the {@code share} preference.
	 * @param shareButtonPreference The new preference.
	 * @throws ArgumentNullException Will be thrown, if the passed preference is <code>null</code>.
	 */
	private void setSharePreference(Preference shareButtonPreference) {
		if(shareButtonPreference == null) {
			throw new ArgumentNullException();
		}

		this.sharePreference = shareButtonPreference;
	}

	/**
	 * Loads the preference xml file.
	 * Furthermore it removes the pro version preference, if no pro version exists or this is already the pro version.
	 * @param savedInstanceState E.g. passed by the trickle down call.
	 * @param rootKey E.g. passed by the trickle down call.
	 */
	@Override
	public void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
		super.onCreatePreferencesFix(savedInstanceState, rootKey);

		// xml part
		this.addPreferencesFromResource(R.xml.preferences_marketing_settings);
		Preference proVersionPreference = this.findPreference(this.getText(R.string.preference_pro_version_key));
		// This throws ArgumentNullException if the pro version preference is missing from the XML.
		this.setSharePreference(proVersionPreference);

		Settings settings = new Settings(this.getContext().getApplicationContext());
		boolean existsProVersion = settings.getIsProVersionExists().read();
		boolean isProVersion = settings.getIsProVersion().read();

		// The pro entry is removed when no pro version exists or when this already is the pro
		// version.
		if(!existsProVersion || isProVersion) {
			// The cast requires the "other" category key to name a PreferenceCategory, otherwise
			// ClassCastException.
			PreferenceCategory preferenceCategory = (PreferenceCategory) this.findPreference(this.getText(R.string.preference_category_other_key));
			preferenceCategory.removePreference(proVersionPreference);
		}

		// share part
		Preference sharePreference = this.findPreference(this.getText(R.string.preference_share_key));
		this.setSharePreference(sharePreference);

		// rate part
		Preference ratePreference = this.findPreference(this.getText(R.string.preference_rate_key));
		// A missing rate or promotion code preference aborts creation.
		if(ratePreference == null) {
			throw new ArgumentNullException();
		}
		this.ratePreference = ratePreference;

		// enter promotion code part
		Preference enterPromotionCodePreference = this.findPreference(this.getText(R.string.preference_enter_promotion_code_key));
		if(enterPromotionCodePreference == null) {
			throw new ArgumentNullException();
		}
		this.enterPromotionCodePreference = enterPromotionCodePreference;

		MarketingSettings marketingSettings = new MarketingSettings(this.getContext().getApplicationContext());

		boolean isRatingEnabled = marketingSettings.getIsRatingEnabled().read();
		// When rating is disabled, the rate entry is removed from the "other" category. It is
		// looked up through that category, so a rate entry anywhere else throws.
		if(!isRatingEnabled) {
			PreferenceCategory otherPreferenceCategory = (PreferenceCategory) this.findPreference(this.getText(R.string.preference_category_other_key));
			Preference otherCategoryRatePreference = otherPreferenceCategory.findPreference(this.getText(R.string.preference_rate_key));

			if(otherCategoryRatePreference == null) {
				throw new RuntimeException("The compass settings activity could not been created, because the rate preference could not been retrieved.");
			}
			otherPreferenceCategory.removePreference(otherCategoryRatePreference);
		}
	}
}
