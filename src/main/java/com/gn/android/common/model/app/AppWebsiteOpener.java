package com.gn.android.common.model.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gn.android.common.controller.app.BrowserNotFoundDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.setting.Settings;
import com.gn.common.exception.ArgumentNullException;

public final class AppWebsiteOpener {

	private final Context context;
	private final String packageName;

	/**
	 * Targets the context's own package.
	 */
	public AppWebsiteOpener(Context context) {
		if (context == null) throw new ArgumentNullException();

		this.context = context;
		this.packageName = this.context.getPackageName();
	}

	public AppWebsiteOpener(Context context, String packageName) {
		if (context == null) throw new ArgumentNullException();
		if (packageName == null) throw new ArgumentNullException();

		this.context = context;
		this.packageName = packageName;
	}

	public final boolean tryOpen() {
		boolean isForwardingToAppStorePageSuccessful;
		try {
			// Forward user to the app in app store page with market app.
			this.openAppDetailsPageInAppStore();
			isForwardingToAppStorePageSuccessful = true;
		} catch (Exception e) {
			Log.error(this.getClass().getName(), "Could not open app details website with market:// protocol.", e,
					this.context.getApplicationContext());

			try {
				Uri uri = Uri.parse(this.createBrowserUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(uri);
				this.context.startActivity(intent);
			} catch (Exception e1) {
				Log.error(this.getClass().getName(), "Could not open app details website with https:// protocol.", e1,
						this.context.getApplicationContext());

				BrowserNotFoundDialog dialog = new BrowserNotFoundDialog(this.context);
				// An application context goes through the dialog's new-task path; any other
				// context uses plain show.
				if (this.context == this.context.getApplicationContext()) {
					dialog.showWithNewActivityTask();
				} else {
					dialog.show();
				}
			}

			isForwardingToAppStorePageSuccessful = false;
		}

		return isForwardingToAppStorePageSuccessful;
	}

	/**
	 * Any startActivity exception, such as no app handling the URI, reaches the caller. tryOpen
	 * depends on this to fall back.
	 */
	public final void openAppDetailsPageInAppStore() {
		final Context context = this.context;

		Uri uri = Uri.parse(this.createAppStoreUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(uri);
		context.startActivity(intent);
	}

	/**
	 * The package name is appended after id= with no URL encoding; the same holds for the market
	 * URI below.
	 */
	public final String createBrowserUrl() {
        return "https://play.google.com/store/apps/details?id=" + this.packageName;
    }

    public final String createAppStoreUrl() {
        return "market://details?id=" + this.packageName;
    }

	/**
	 * Never returns false: each missing or invalid setting throws, and a failed open throws too.
	 * The checks run in this order: null existence flag, false flag, null package, blank package.
	 */
	public final boolean openProVersionInAppStore() throws RuntimeException {
		Context context = this.context;
		Settings settings = new Settings(context);
		Boolean proVersionExists = settings.getIsProVersionExists().read();

		boolean wasOpened;

		if (proVersionExists == null) {
			throw new RuntimeException(
					"The pro version Google Play page could not been opened, because the there is no proVersionExists entry in the manifest file.");
		} else if (!proVersionExists) {
			throw new RuntimeException(
					"The pro version Google Play page could not been opened, because the pro version is set to not existend in the manifest file.");
		} else {
			String proVersionPackage = settings.getProVersionPackage().read();
			if (proVersionPackage == null) {
				throw new RuntimeException(
						"The pro version Google Play page could not been opened, because the there is no proVersionPackage entry in the manifest file.");
			} else if (proVersionPackage.trim().length() == 0) {
				throw new RuntimeException(
						"The pro version Google Play page could not been opened, because the proVersionPackage entry in the manifest file doesn't contain chars.");
			} else {
				// A fresh opener for the pro package reuses this context and goes straight to the
				// market URI, with no web fallback or dialog.
				new AppWebsiteOpener(context, proVersionPackage).openAppDetailsPageInAppStore();
				wasOpened = true;
			}
		}
		return wasOpened;
	}

}
