/*
 * Checks promotion codes and the current day against two fixed sets of strings. Codes are trimmed
 * and upper-cased before the lookup, and today's date is formatted as text first. The context is
 * checked for null and then not kept.
 */
package com.gn.android.marketing.model.marketing.promotion;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * The promotion of the app as an app of the day. Its codes and days are the ones the app ships,
 * and this app ships none: every code is refused and no day is an app of the day.
 */
public class AppOfTheDayPromotionManager implements PromotionManagerInterface {

	/**
	 * The promotion codes of the app, in upper case.
	 */
	private static final Set<String> PROMOTION_CODES = Collections.emptySet();

	/**
	 * The days, on which the app is the app of the day, as yyyy-MM-dd.
	 */
	private static final Set<String> APP_OF_THE_DAY_DATES = Collections.emptySet();

	/**
	 * @param context The context.
	 */
	public AppOfTheDayPromotionManager(final Context context) {
		if(context == null) {
			throw new ArgumentNullException();
		}
	}

	/**
	 * @param promotionCode The entered code, whose case and surrounding blanks do not matter.
	 * @return True, if the code is one of the app's promotion codes.
	 */
	@Override
	public final boolean isPromotionCodeValid(final String promotionCode) {
		if(promotionCode == null) {
			throw new ArgumentNullException();
		}
		// Locale.US keeps the upper-casing independent of the device language, so " abc " becomes
		// "ABC" on every device.
		return PROMOTION_CODES.contains(promotionCode.trim().toUpperCase(Locale.US));
	}

	/**
	 * @return True, if today is one of the app's app of the day dates.
	 */
	public static boolean isTodayAppOfTheDay() {
		// SimpleDateFormat uses the device's default time zone, so the day changes at local
		// midnight, and the pattern pads month and day to two digits.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		return APP_OF_THE_DAY_DATES.contains(today);
	}
}
