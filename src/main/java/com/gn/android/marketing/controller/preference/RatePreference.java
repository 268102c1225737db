package com.gn.android.marketing.controller.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import com.gn.android.common.controller.preference.ExtendedPreference;
import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.marketing.lib.R;

/**
 * A preference which gets the user to the app page to rate the app.
 */
public class RatePreference extends ExtendedPreference {

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 * @param attrs The attribute set.
	 * @param defStyleAttr The style id.
	 */
	public RatePreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init();
	}

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 * @param attrs The attribute set.
	 */
	public RatePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 */
	public RatePreference(Context context) {
		super(context);
		this.init();
	}

	/**
	 * Inits the preference. This method should be called from the constructor.
	 */
	private void init() {
		// The key matches the rate key MarketingPreferenceFragment looks up and may remove when
		// rating is disabled.
		String key = (String)this.getContext().getText(R.string.preference_rate_key);
		this.setKey(key);

		CharSequence title = this.getContext().getText(R.string.preference_rate_title);
		this.setTitle(title);

		CharSequence summary = this.getContext().getText(R.string.preference_rate_summary);
		this.setSummary(summary);
	}

	/**
	 * Gets called when the preference was clicked. It tries to open the app page.
	 * @param preference The preference.
	 * @return True, if the response has been handled.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Context context = this.getContext();

		// The opener gets the application context, so it holds no reference to the screen.
		AppWebsiteOpener appWebsiteOpener = new AppWebsiteOpener(context.getApplicationContext());
		// The result of tryOpen is not checked; the click is reported as handled either way.
		appWebsiteOpener.tryOpen();

		return true;
	}
}
