/*
 * Checks how Settings entries get their values. A stored preference overrides the default for
 * ordinary flags, but the pro version flag ignores stored values. Missing manifest metadata and
 * keys that are not registered both throw SettingsException. Values are written with commit before
 * a fresh Settings is built, so each read sees them.
 */
package com.gn.android.common.model.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.specific.IsProVersionSettingsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedValueWinsOverDefault() {
        // Both flags are stored as true, so the two reads below differ only in where each entry
        // takes its value from.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.preference_is_usage_statistics_enabled_key), true)
                .putBoolean(app.getString(R.string.preference_is_pro_version_key), true).commit();
        assertTrue(new Settings(app).getIsUsageStatisticsTrackingEnabled().read());
        // The pro version flag comes from the manifest alone: a stored value does not pass it.
        assertFalse(new Settings(app).getIsProVersion().read());
    }

    @Test
    public void missingManifestValueAndUnregisteredKeyFail() {
        try {
            // An empty Bundle carries no manifest value for the pro version flag, so the
            // constructor must throw.
            new IsProVersionSettingsEntry(app, new Bundle());
            fail();
        } catch (SettingsException expected) {
        }
        try {
            // This key exists as a string resource but is not registered in Settings, so looking
            // it up throws instead of returning null.
            new Settings(app).get(R.string.preference_dont_show_again_dialog_state_key);
            fail();
        } catch (SettingsException expected) {
        }
    }
}
