/*
 * Builds a share chooser for recommending the app. It takes the app name and the store web address
 * from helper classes, puts them into a plain text message and wraps that message in a chooser,
 * which the caller starts with the stored context.
 */
package com.gn.android.marketing.model.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gn.android.common.model.app.App;
import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.marketing.lib.R;
import com.gn.common.exception.ArgumentNullException;

/**
 * Lets the user recommend the app to others.
 */
public class RecommendationManager {

	private final Context context;

	/**
	 * @param context The context, which starts the returned intents.
	 */
	public RecommendationManager(final Context context) {
		if(context == null) {
			throw new ArgumentNullException();
		}
		this.context = context;
	}

	/**
	 * Creates a chooser of the apps that can send a text naming this app and its store page.
	 * @return The intent, which needs {@link Intent#FLAG_ACTIVITY_NEW_TASK} when the context is not
	 * an activity, and then has it.
	 */
	public final Intent createShareIntentWithChooser() {
		Context context = this.context;
		String appName = new App(context).getName();
		String storeUrl = new AppWebsiteOpener(context).createBrowserUrl();

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
		// The text resource is formatted with the app name as its first argument and the store
		// address as its second.
		shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.recommendation_share_text, appName, storeUrl));

		Intent chooserIntent = Intent.createChooser(shareIntent, context.getText(R.string.recommendation_share_chooser_title));
		// An activity can start the chooser in its own task; any other context needs the new task
		// flag.
		if(!(context instanceof Activity)) {
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return chooserIntent;
	}
}
