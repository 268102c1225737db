package com.gn.android.common.model.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.Display;

import com.gn.android.common.model.proversion.ProVersionAvailabilityEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ExtendedDisplayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void portraitDeviceUpright() {
        ExtendedDisplay display = new ExtendedDisplay(app);
        assertEquals(DisplayRotation.ROTATION_0, display.getRotation());
        assertEquals(DisplayOrientationType.PORTRAIT, display.getOrientation());
    }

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
        ShadowDisplayManager.setNaturallyPortrait(Display.DEFAULT_DISPLAY, false);
        ExtendedDisplay display = new ExtendedDisplay(app);
        assertEquals(DisplayOrientationType.LANDSCAPE, display.getNaturalOrientation());
        assertEquals(DisplayRotation.ROTATION_90, display.getRotation());
        assertEquals(DisplayOrientationType.PORTRAIT_REVERSE, display.getOrientation());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpToPixelUsesDensity() {
        assertEquals(60.0, new DensityIndependentPixelConverter(app).dpToPixel(20), 1e-9);
    }

    @Test
    public void storedIdsAndCountriesMap() {
        assertEquals(DisplayOrientationType.LANDSCAPE_REVERSE, DisplayOrientationType.findById(DisplayOrientationType.LANDSCAPE_REVERSE.id));
        assertNull(DisplayOrientationType.findById(99));
        assertEquals(false, ProVersionAvailabilityEnum.isProVersionAvailableInCountry(new Locale("zh", "CN")));
        assertEquals(true, ProVersionAvailabilityEnum.isProVersionAvailableInCountry(Locale.GERMANY));
    }
}
