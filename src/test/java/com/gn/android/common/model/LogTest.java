/*
 * Checks that Log.error forwards an error to Flurry only once the Flurry preference is switched
 * on, and pins the form of the reported id and message. The test resets FlurryAgent's recorded
 * fields itself, because they are static and would otherwise carry over from other tests in the
 * same run.
 */
package com.gn.android.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Test
    public void errorReachesFlurryOnlyWhileEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        FlurryAgent.lastErrorId = null;
        IllegalStateException exception = new IllegalStateException(" broken ");

        // The Flurry preference has not been written yet at this point, so nothing may be
        // recorded.
        Log.error("tag", "failed", exception, app);
        assertNull(FlurryAgent.lastErrorId);

        // commit writes synchronously, so the next Log.error call already sees the enabled flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.preference_is_flurry_enabled_key), true).commit();
        Log.error("tag", "failed", exception, app);
        // The expected id is the exception class name followed by the first stack frame as
        // class.method(line), for example java.lang.IllegalStateException:com.x.Y.run(42).
        StackTraceElement origin = exception.getStackTrace()[0];
        assertEquals("java.lang.IllegalStateException:" + origin.getClassName() + "." + origin.getMethodName()
                + "(" + origin.getLineNumber() + ")", FlurryAgent.lastErrorId);
        // The exception message has spaces around it, but the text that reaches Flurry ends with
        // it trimmed.
        assertTrue(FlurryAgent.lastErrorMessage.endsWith("IllegalStateException: broken"));
    }
}
