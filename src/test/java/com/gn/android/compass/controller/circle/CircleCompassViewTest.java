package com.gn.android.compass.controller.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.gn.android.sensor.SensorAccuracy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import software.gn.android.compass.lib.R;

@RunWith(RobolectricTestRunner.class)
public class CircleCompassViewTest {

    private final CircleCompassView view = new CircleCompassView(RuntimeEnvironment.getApplication());

    private TextView textView(final int id) {
        return this.view.findViewById(id);
    }

    @Test
    public void headingsAreRoundedToTheNearestDegreeAndCardinalPoint() {
        final double[] headings = {359.6, 22.4, 22.6, 202.5, 337.4, 337.6};
        final String[] texts = {"0\u00B0 N", "22\u00B0 N", "23\u00B0 NE", "203\u00B0 SW", "337\u00B0 NW", "338\u00B0 N"};
        for(int i = 0; i < headings.length; i++) {
            this.view.setMagneticHeading(headings[i]);
            this.view.refresh();
            assertEquals(texts[i], textView(R.id.view_circle_compass_center_magnetic_heading_value).getText() + " " + textView(R.id.view_circle_compass_center_magnetic_heading_cardinal_point).getText());
        }
    }

    @Test
    public void valuesBlinkWhileTheAccuracyIsLowOrWorseButNotWhileUnknown() {
        final TextView heading = textView(R.id.view_circle_compass_center_magnetic_heading_value);
        final TextView fieldStrength = textView(R.id.view_circle_compass_center_magnetic_field_strength_value);
        assertNull(heading.getAnimation());

        this.view.setCompassAccuracy(SensorAccuracy.UNRELIABLE);
        this.view.setMagneticFieldStrengthAccuracy(SensorAccuracy.MEDIUM);
        this.view.refresh();
        assertNotNull(heading.getAnimation());
        assertNotNull(textView(R.id.view_circle_compass_center_magnetic_heading_cardinal_point).getAnimation());
        assertNull(fieldStrength.getAnimation());
        // Without coordinates the true heading shows no value and does not blink.
        assertEquals("---", textView(R.id.view_circle_compass_center_true_heading_value).getText().toString());
        assertNull(textView(R.id.view_circle_compass_center_true_heading_value).getAnimation());

        this.view.setCompassAccuracy(SensorAccuracy.MEDIUM);
        this.view.refresh();
        assertNull(heading.getAnimation());
    }

    @Test
    public void onlyTheVisibleNeedleTurnsAndTrueNorthOnlyWhenAvailable() {
        final View magneticNeedle = this.view.findViewById(R.id.view_circle_compass_needle_magnetic_north);
        final View trueNeedle = this.view.findViewById(R.id.view_circle_compass_needle_true_north);
        this.view.setMagneticNorth(30);
        this.view.setTrueNorth(20);
        this.view.setVisibleNeedleType(CircleCompassNeedleType.TRUE_NORTH_NEEDLE);
        this.view.refresh();
        assertEquals(View.VISIBLE, trueNeedle.getVisibility());
        assertEquals(View.INVISIBLE, magneticNeedle.getVisibility());
        assertEquals(0f, trueNeedle.getRotation(), 0f);
        assertEquals(0f, magneticNeedle.getRotation(), 0f);

        this.view.setTrueNorthAvailable(true);
        this.view.refresh();
        assertEquals(20f, trueNeedle.getRotation(), 0f);
    }
}
