/*
 * Checks how ExtendedDisplay combines the display's natural orientation with its current rotation
 * to give the orientation the user sees. Each test changes Robolectric's default display before
 * constructing ExtendedDisplay, and the getters are read afterwards.
 */
package com.gn.android.common.model.display;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class ExtendedDisplayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "land")
    public void portraitDeviceTurnedToLandscape() {
        ExtendedDisplay display = new ExtendedDisplay(app);
        assertEquals(DisplayOrientationType.PORTRAIT, display.getNaturalOrientation());
        assertEquals(DisplayRotation.ROTATION_90, display.getRotation());
        assertEquals(DisplayOrientationType.LANDSCAPE, display.getOrientation());
    }

    @Test
    public void landscapeDeviceTurnedBy90IsReversePortrait() {
        // This marks the default display as naturally landscape. It must happen before the
        // constructor, because that is when ExtendedDisplay reads it. With the same 90 degree
        // rotation, the result is now reverse portrait instead of landscape.
        ShadowDisplayManager.setNaturallyPortrait(Display.DEFAULT_DISPLAY, false);
        ExtendedDisplay display = new ExtendedDisplay(app);
        assertEquals(DisplayOrientationType.LANDSCAPE, display.getNaturalOrientation());
        assertEquals(DisplayRotation.ROTATION_90, display.getRotation());
        assertEquals(DisplayOrientationType.PORTRAIT_REVERSE, display.getOrientation());
    }
}
