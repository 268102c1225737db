/*
 * Keeps settings entries in a map keyed by each entry's key, and looks them up by the id of a
 * string resource whose text is that key, so an entry must be put before get can find it. Every
 * constructor also reloads the app's manifest meta data into a static field. That field is shared
 * by all instances and subclasses, and the last instance constructed decides its content.
 */
package com.gn.android.common.model.setting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gn.android.common.model.setting.entry.SettingsEntry;
import com.gn.common.exception.ArgumentNullException;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of settings entries. Each entry is registered under its key, the text of its key
 * string resource, and is looked up again by the id of that resource.
 */
public class BaseSettings {

	/**
	 * The meta data of the app, which is the {@code <meta-data>} of the {@code <application>}
	 * element of the AndroidManifest.xml. It is loaded anew by every constructor, and is null if
	 * the manifest has no meta data.
	 */
	protected static Bundle metaDataBundle;

	/**
	 * The context, which is used to create the entries and to resolve the key resources.
	 */
	protected final Context context;

	/**
	 * The registered entries, by key.
	 */
	private final Map<String, SettingsEntry> entries;

	/**
	 * Creates an empty registry and loads the meta data of the app.
	 *
	 * @param context The context. Not null.
	 */
	public BaseSettings(final Context context) {
		if (context == null) throw new ArgumentNullException();

		this.context = context;
		this.entries = new HashMap<String, SettingsEntry>();

		// Overwrites the shared static field on each construction; the lookup throws
		// SettingsException if the package cannot be found.
		BaseSettings.metaDataBundle = loadMetaDataBundle(context);
	}

	/**
	 * Reads the meta data of the {@code <application>} element of the app's manifest.
	 *
	 * @param context The context of the app.
	 * @return The meta data, or null if the manifest has none.
	 */
	private static Bundle loadMetaDataBundle(final Context context) {
		try {
			// Without the GET_META_DATA flag, the returned ApplicationInfo carries no meta data.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return appInfo.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// NameNotFoundException is checked, so it is turned into the unchecked
			// SettingsException here.
			throw new SettingsException("The meta data of the app could not been loaded, because the package \"" + context.getPackageName() + "\" could not been found.");
		}
	}

	/**
	 * Registers an entry under its key. An entry, which was registered under the same key before,
	 * is replaced.
	 *
	 * @param entry The entry to register. Not null.
	 */
	public final void put(final SettingsEntry entry) {
		if (entry == null) throw new ArgumentNullException();

		// HashMap.put replaces an earlier entry with an equal key, so the last entry put under a
		// key wins.
		this.entries.put(entry.key, entry);
	}

	/**
	 * Returns the entry, whose key is the text of the passed string resource.
	 *
	 * @param keyResourceId The id of the key string resource.
	 * @return The registered entry.
	 * @throws SettingsException If no entry is registered under the key.
	 */
	public final SettingsEntry get(final int keyResourceId) {
		// The text of the resource must equal the key the entry was put under. An entry whose key
		// was built differently, for example with a dialog id appended, is not found this way. The
		// cast fails with a ClassCastException if the resource text is styled.
		String key = (String) this.context.getText(keyResourceId);

		SettingsEntry entry = this.entries.get(key);
		if (entry == null) {
			throw new SettingsException("The settings entry with the key \"" + key + "\" could not been found, because it was not registered.");
		}

		return entry;
	}

}
