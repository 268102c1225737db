package com.gn.android.marketing.controller.preference;

import android.content.Context;
import android.content.Intent;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import com.gn.android.common.controller.preference.ExtendedPreference;
import com.gn.android.marketing.lib.R;
import com.gn.android.marketing.model.marketing.RecommendationManager;

/**
 * A preference which lets the user share the app.
 */
public class SharePreference extends ExtendedPreference {

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 * @param attrs The attribute set.
	 * @param defStyleAttr The style id.
	 */
	public SharePreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init();
	}

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 * @param attrs The attribute set.
	 */
	public SharePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 */
	public SharePreference(Context context) {
		super(context);
		this.init();
	}

	/**
	 * Inits the preference. This method should be called from the constructor.
	 */
	private void init() {
		String key = (String)this.getContext().getText(R.string.preference_share_key);
		this.setKey(key);

		CharSequence title = this.getContext().getText(R.string.preferences_share_title);
		this.setTitle(title);

		CharSequence summary = this.getContext().getText(R.string.preferences_share_summary);
		this.setSummary(summary);
	}

	/**
	 * Lets the user share the app.
	 * @param preference The preference.
	 * @return True, if the response has been handled.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// The preference's own context starts the chooser. Android requires FLAG_ACTIVITY_NEW_TASK
		// on the intent when that context is not an activity.
		RecommendationManager recommendationManager = new RecommendationManager(this.getContext());
		Intent intent = recommendationManager.createShareIntentWithChooser();
		this.getContext().startActivity(intent);

		// It always returns true, so the click counts as handled once the chooser starts.
		return true;
	}
}
