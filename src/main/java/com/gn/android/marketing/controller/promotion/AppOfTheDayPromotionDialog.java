/*
 * Builds a message dialog with a fixed title and message, both read from string resources. The
 * passed context also becomes the dialog's own context.
 */
package com.gn.android.marketing.controller.promotion;

import android.content.Context;

import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.marketing.lib.R;

/**
 * A dialog which tells the user that the app is today's app of the day.
 */
public class AppOfTheDayPromotionDialog extends MessageDialog {

	/**
	 * @param context The context, in which the dialog is shown.
	 */
	public AppOfTheDayPromotionDialog(final Context context) {
		super(context.getString(R.string.dialog_app_of_the_day_title), context.getString(R.string.dialog_app_of_the_day_message), context);
	}
}
