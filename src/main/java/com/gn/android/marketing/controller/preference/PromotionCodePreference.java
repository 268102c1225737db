package com.gn.android.marketing.controller.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.gn.android.common.controller.preference.ExtendedPreference;
import com.gn.android.marketing.controller.promotion.PromotionCodeDialog;
import com.gn.android.marketing.lib.R;
import com.gn.android.marketing.model.marketing.promotion.AppOfTheDayPromotionManager;
import com.gn.android.marketing.model.marketing.promotion.PromotionManagerInterface;

/**
 * A preference which shows a promotion code dialog.
 */
public class PromotionCodePreference extends ExtendedPreference {

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 * @param attrs The attribute set.
	 * @param defStyleAttr The style id.
	 */
	public PromotionCodePreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init();
	}

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 * @param attrs The attribute set.
	 */
	public PromotionCodePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	/**
	 * Creates a new instance.
	 * @param context The app context.
	 */
	public PromotionCodePreference(Context context) {
		super(context);
		this.init();
	}

	/**
	 * Inits the preference. This method should be called from the constructor.
	 */
	private void init() {
		// The key matches the one MarketingPreferenceFragment requires; if it were missing there,
		// the fragment would throw.
		String key = (String)this.getContext().getText(R.string.preference_enter_promotion_code_key);
		this.setKey(key);

		CharSequence title = this.getContext().getText(R.string.preferences_enter_promotion_code_title);
		this.setTitle(title);

		CharSequence summary = this.getContext().getText(R.string.preferences_enter_promotion_code_summary);
		this.setSummary(summary);
	}

	/**
	 * Displays the enter promotion code dialog.
	 * @param preference The preference.
	 * @return True, if the response has been handled.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);

		// This assumes the preference context is a ContextThemeWrapper, otherwise
		// ClassCastException. The dialog gets its base context, while the manager gets only the
		// application context.
		Context activity = ((ContextThemeWrapper)this.getContext()).getBaseContext();

		PromotionManagerInterface promotionManager = new AppOfTheDayPromotionManager(activity.getApplicationContext());
		PromotionCodeDialog promotionCodeDialog = new PromotionCodeDialog(activity, promotionManager);
		// A new manager and dialog are created on every click; nothing is kept between clicks.
		promotionCodeDialog.show();

		return true;
	}
}
