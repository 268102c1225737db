/*
 * Registers this library's settings entries, each built with a context and, for some, the
 * meta-data bundle held statically by BaseSettings, and then offers typed getters over them.
 * Registration runs in the constructor of each Settings object, so every instance holds its own
 * set of entries. Each getter looks up an entry by a string resource id through the inherited get
 * and casts it to its entry type. The per-dialog do-not-show-again state is never registered; a
 * new entry for it is built on each call.
 */
package com.gn.android.common.model.setting;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.specific.AppStartCountSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.DoNotShowAgainDialogStateSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.EndActivitySettingsEntry;
import com.gn.android.common.model.setting.entry.specific.FirstAppStartDateSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.FlurryBannerIdSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.FlurryIdSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.GoogleAnalyticsTrackingId;
import com.gn.android.common.model.setting.entry.specific.IsChangelogVisibleSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.IsFlurryEnabled;
import com.gn.android.common.model.setting.entry.specific.IsLicenseAcceptedSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.IsProVersionExistsSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.IsProVersionSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.IsUsageStatisticsTrackingEnabled;
import com.gn.android.common.model.setting.entry.specific.ProVersionPackageSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.ShowEndActivitySettingsEntry;
import com.gn.android.common.model.setting.entry.specific.StartActivitySettingsEntry;
import com.gn.android.common.model.setting.entry.specific.SupportEmailAddressSettingsEntry;

public class Settings extends BaseSettings {

	/**
	 * Callers such as Log.error create a new instance for every call, which rebuilds every entry
	 * each time.
	 */
	public Settings(Context context) {
		super(context);

		// Fill (empty) map with settings entries for this library.
		Context entryContext = this.context;
		// Entries get the context field held by the base class, not the constructor argument. The
		// bundle is a static field shared by all instances.
		Bundle metaDataBundle = BaseSettings.metaDataBundle;

		// These first three entries take only the context.
		this.put(new AppStartCountSettingsEntry(entryContext));
		this.put(new IsChangelogVisibleSettingsEntry(entryContext));
		this.put(new FirstAppStartDateSettingsEntry(entryContext));

		this.put(new FlurryBannerIdSettingsEntry(entryContext, metaDataBundle));
		this.put(new FlurryIdSettingsEntry(entryContext, metaDataBundle));
		this.put(new IsProVersionSettingsEntry(entryContext, metaDataBundle));
		this.put(new IsLicenseAcceptedSettingsEntry(entryContext));
		this.put(new IsProVersionExistsSettingsEntry(entryContext, metaDataBundle));
		this.put(new ProVersionPackageSettingsEntry(entryContext, metaDataBundle));
		this.put(new StartActivitySettingsEntry(entryContext, metaDataBundle));
		this.put(new SupportEmailAddressSettingsEntry(entryContext, metaDataBundle));

		// Both tracking flags take only the context. Log.error reads the second one before each
		// analytics report.
		this.put(new IsUsageStatisticsTrackingEnabled(entryContext));
		this.put(new IsFlurryEnabled(entryContext));

		// This entry and the two below have no typed getter here, and neither do the first start
		// date, both Flurry ids and the start activity entries. They are reached through the
		// inherited get with their keys.
		this.put(new GoogleAnalyticsTrackingId(entryContext, metaDataBundle));
        this.put(new EndActivitySettingsEntry(entryContext, metaDataBundle));
        this.put(new ShowEndActivitySettingsEntry(entryContext, metaDataBundle));
	}

	/**
	 * Each getter casts whatever is stored under its key. A wrong entry type fails with
	 * ClassCastException, and a null from get passes through as null.
	 */
	public final AppStartCountSettingsEntry getAppStartCount() {
		return (AppStartCountSettingsEntry) this.get(R.string.preference_app_start_count_key);
	}

	public final IsChangelogVisibleSettingsEntry getIsChangelogVisible() {
		return (IsChangelogVisibleSettingsEntry) this.get(R.string.preference_is_changelog_visible_key);
	}

	public final IsProVersionSettingsEntry getIsProVersion() {
		return (IsProVersionSettingsEntry) this.get(R.string.preference_is_pro_version_key);
	}

	public final IsLicenseAcceptedSettingsEntry getIsLicenseAccepted() {
		return (IsLicenseAcceptedSettingsEntry) this.get(R.string.preference_is_license_accepted_key);
	}

	/**
	 * AppWebsiteOpener.openProVersionInAppStore throws when this entry reads null or false.
	 */
	public final IsProVersionExistsSettingsEntry getIsProVersionExists() {
		return (IsProVersionExistsSettingsEntry) this.get(R.string.preference_pro_version_exists_key);
	}

	/**
	 * The same method throws when this value is null or only whitespace.
	 */
	public final ProVersionPackageSettingsEntry getProVersionPackage() {
		return (ProVersionPackageSettingsEntry) this.get(R.string.preference_pro_version_package_key);
	}

	public final SupportEmailAddressSettingsEntry getSupportEmailAddress() {
		return (SupportEmailAddressSettingsEntry) this.get(R.string.preference_support_email_address_key);
	}

	/**
	 * Entry, which stores the "do not show again" state of the dialog with the passed id.
	 */
    public final DoNotShowAgainDialogStateSettingsEntry getDoNotShowAgainStatus(final String dialogId) {
		// The dialog id is passed through unchecked, so null is allowed here. Two calls with the
		// same id give separate entry objects.
		return new DoNotShowAgainDialogStateSettingsEntry(this.context, dialogId);
	}

	/**
	 * Flag, which indicates whether usage statistics tracking is enabled.
	 */
	public final IsUsageStatisticsTrackingEnabled getIsUsageStatisticsTrackingEnabled() {
		return (IsUsageStatisticsTrackingEnabled) this.get(R.string.preference_is_usage_statistics_enabled_key);
	}

	/**
	 * Flag, which indicates whether Flurry is enabled.
	 */
	public final IsFlurryEnabled getIsFlurryEnabled() {
		// Looked up on every Log.error call, because each of those calls builds a fresh Settings.
		return (IsFlurryEnabled) this.get(R.string.preference_is_flurry_enabled_key);
	}

}
