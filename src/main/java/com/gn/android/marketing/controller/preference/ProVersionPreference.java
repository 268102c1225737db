package com.gn.android.marketing.controller.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import com.gn.android.common.controller.preference.ExtendedPreference;
import com.gn.android.common.controller.proversion.ProVersionAvailabilityDialog;
import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.common.model.proversion.ProVersionAvailabilityEnum;
import com.gn.android.marketing.lib.R;

import java.util.Locale;

/**
 * A preference which gets the user to the pro version app page.
 */
public class ProVersionPreference extends ExtendedPreference {

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 * @param attrs The attribute set.
	 * @param defStyleAttr The style id.
	 */
	public ProVersionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init();
	}

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 * @param attrs The attribute set.
	 */
	public ProVersionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 */
	public ProVersionPreference(Context context) {
		super(context);
		this.init();
	}

	/**
	 * Inits the preference. This method should be called from the constructor.
	 */
	private void init() {
		// init runs after the super constructor, so these resource values replace any key, title
		// or summary from XML. The key matches the one MarketingPreferenceFragment looks up.
		String key = (String)this.getContext().getText(R.string.preference_pro_version_key);
		this.setKey(key);

		CharSequence title = this.getContext().getText(R.string.preference_pro_version_title);
		this.setTitle(title);

		CharSequence summary = this.getContext().getText(R.string.preference_pro_version_summary);
		this.setSummary(summary);
	}

	/**
	 * Gets called when the preference was clicked. It opens the app store with the pro version, or shows a dialog
	 * if the pro version is not available in the current country.
	 * @param preference The preference.
	 * @return True, if the response has been handled.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Context context = this.getContext();

		// Availability is checked against the default locale at click time, so a locale change
		// applies without recreating the preference.
		boolean proVersionAvailable = ProVersionAvailabilityEnum.isProVersionAvailableInCountry(Locale.getDefault());

		if(proVersionAvailable) {
			AppWebsiteOpener appWebsiteOpener = new AppWebsiteOpener(context.getApplicationContext());
			appWebsiteOpener.openProVersionInAppStore();
		}
		else {
			ProVersionAvailabilityDialog dialog = new ProVersionAvailabilityDialog(context);
			dialog.show();
		}

		// It always returns true, so the click counts as handled in both branches.
		return true;
	}
}
