/*
 * Wraps one package, found by name through the context's package manager, and gives its
 * application info, package info, label, version code and whether it is installed. Both info
 * fields start null and are filled together by loadInfos, which sets isLoaded only after both
 * lookups succeed. getName and getVersionCode load on demand through loadInfosIfNecessary, but
 * getAppInfo and getPackageInfo throw if nothing has been loaded yet. exists asks the package
 * manager directly and needs no load.
 */
package com.gn.android.common.model.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gn.common.exception.ArgumentNullException;

public class App {

	private boolean isLoaded;
	private ApplicationInfo appInfo;
	private PackageInfo packageInfo;
	private PackageManager packageManager;

    public final Context context;
	public final String packageName;

	/**
	 * Uses the context's own package. A null context fails here with a NullPointerException,
	 * before the null check in the other constructor can run.
	 */
	public App(Context context) {
		this(context.getPackageName(), context);
	}

	public App(String packageName, Context context) {
		if (context == null) throw new ArgumentNullException();
		if (packageName == null) throw new ArgumentNullException();

		this.context = context;
		this.packageName = packageName;

		// The package manager is fetched once and kept, so every later lookup goes through this
		// instance.
		PackageManager manager = context.getPackageManager();
		if (manager == null) {
			throw new RuntimeException("The app instance could not been created, because the package manager could not been retrieved.");
		}
		this.packageManager = manager;
	}
	
	/**
	 * Throws instead of loading, so outside callers must run loadInfos or loadInfosIfNecessary
	 * first.
	 */
	public final PackageInfo getPackageInfo() {
		if (this.packageInfo == null) {
			throw new RuntimeException(
					"The package info could not been retrieved, because the field is not not initialized. Did you call App.loadInfo() before retrieving it?");
		}

		return packageInfo;

	}
	
	public final int getVersionCode() {
		loadInfosIfNecessary();
		return getPackageInfo().versionCode;
	}
	
	/**
	 * Flags 0 ask for no extra data. A missing package shows up as NameNotFoundException and maps
	 * to false.
	 */
	public final boolean exists() {
		try {
			return this.packageManager.getApplicationInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public final String getName() {
		this.loadInfosIfNecessary();

		CharSequence label = getAppInfo().loadLabel(this.packageManager);
		// An absent label gives an empty string instead of null.
		String name = label == null ? "" : label.toString();
		return name;
	}

	public final ApplicationInfo getAppInfo() {
		if (this.appInfo == null) {
			throw new RuntimeException(
					"The application info could not been retrieved, because the field is not not initialized. Did you call App.loadInfo() before retrieving it?");
		}

		return appInfo;
	}

	/**
	 * If this fails, isLoaded stays false, so the next loadInfosIfNecessary tries again. appInfo
	 * can already be set when only the package info lookup failed.
	 */
	public final void loadInfos() throws RuntimeException {
		String packageName = this.packageName;
		PackageManager packageManager = this.packageManager;

		try {
			// Load application info for application.
			ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
			if (appInfo == null) {
				throw new RuntimeException(
						"The app information could not been loaded, because the application info for the package "
								+ packageName + " could not been retrieved. Maybe the app is not installed.");
			}
			this.appInfo = appInfo;

			// Load package info for application.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			if (packageInfo == null) {
				throw new RuntimeException(
						"The app information could not been loaded, because the package info for the package "
								+ packageName + " could not been retrieved.");
			}
			this.packageInfo = packageInfo;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name is rethrown as an unchecked exception, with the original as
			// its cause.
			throw new RuntimeException("The app information could not been loaded, because the package name "
					+ packageName + " is not valid. Nested Exception Message: " + e.getMessage(), e);
		}

		this.isLoaded = true;
	}

	/**
	 * After one successful load the info is never fetched again for this instance, so later
	 * package changes go unseen.
	 */
	public final void loadInfosIfNecessary() {
		if (!this.isLoaded) {
			this.loadInfos();
		}
	}
}
