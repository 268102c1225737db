/*
 * Shows a local text banner for the developer's other apps, so no ad network is needed. The
 * constructor builds white, centered text on a dark background and makes the view its own click
 * listener. The start hook reports the ad as loaded at once, and the pause and destroy hooks do
 * nothing. A click tries two store addresses in turn and then falls back to a dialog.
 */
package com.gn.android.marketing.controller.advertisement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gn.android.advertisement.AdBannerView;
import com.gn.android.common.controller.app.BrowserNotFoundDialog;
import com.gn.android.marketing.lib.R;

/**
 * A plain banner for the other apps of the developer, which needs no network. A click opens the
 * developer's page in the app store app, or else on the store website, or else tells that no
 * browser was found.
 */
public class DeveloperAppsAdBannerView extends AdBannerView implements View.OnClickListener {

	/**
	 * Creates a new instance.
	 * @param context The context, usually the activity.
	 */
	public DeveloperAppsAdBannerView(final Context context) {
		super(context);

		TextView textView = new TextView(context);
		textView.setText(R.string.developer_apps_banner_text);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		// Converts 8 density-independent pixels to pixels so the padding looks the same on every
		// screen; at a density of 2.0 it is 16 pixels, and the cast drops any fraction.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		this.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// A dark background of its own keeps the white text readable on any screen.
		this.setBackgroundColor(Color.DKGRAY);

		this.setOnClickListener(this);
	}

	/**
	 * The banner has its ad at once.
	 */
	@Override
	protected final void onStartDelegate() {
		// Nothing has to be fetched, so the banner tells the base class that it is loaded as soon
		// as it starts.
		this.notifyLoaded();
	}

	@Override
	protected final void onPauseDelegate() {
		// Nothing runs while the banner is shown.
	}

	@Override
	protected final void onDestroyDelegate() {
		// Nothing to free.
	}

	/**
	 * Opens the developer's page in the app store.
	 * @param view The clicked view.
	 */
	@Override
	public final void onClick(final View view) {
		Context context = this.getContext();
		String developerName = context.getString(R.string.developer_apps_banner_developer_name);

		// The application context starts the page, so that a missing app throws here instead of
		// being handled by the activity.
		try {
			this.openUri(context.getString(R.string.developer_apps_banner_store_uri, developerName));
		} catch (ActivityNotFoundException e) {
			try {
				// Reached only when no app handled the store uri; the website uri is formatted
				// with the same developer name.
				this.openUri(context.getString(R.string.developer_apps_banner_website_uri, developerName));
			} catch (ActivityNotFoundException e1) {
				// Shown only when neither the store uri nor the website uri found an activity to
				// handle it.
				new BrowserNotFoundDialog(context).show();
			}
		}
	}

	/**
	 * Views the passed uri in a new task.
	 * @param uri The uri.
	 */
	private void openUri(final String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// An application context is not an activity, and Android requires this flag to start an
		// activity from such a context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.getContext().getApplicationContext().startActivity(intent);
	}
}
