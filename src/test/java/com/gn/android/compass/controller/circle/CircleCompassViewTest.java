/*
 * Checks how CircleCompassView turns a magnetic heading into the degree text and the cardinal
 * point. Each heading is set and then refresh() is called, because the text views change only on
 * refresh.
 */
package com.gn.android.compass.controller.circle;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import software.gn.android.compass.lib.R;

@RunWith(RobolectricTestRunner.class)
public class CircleCompassViewTest {

    /**
     * The view is built with no attributes and no parent; its own layout supplies the text views
     * found by id.
     */
    private final CircleCompassView view = new CircleCompassView(RuntimeEnvironment.getApplication(), null);

    private TextView textView(final int id) {
        return this.view.findViewById(id);
    }

    @Test
    public void headingsAreRoundedToTheNearestDegreeAndCardinalPoint() {
        // 359.6 rounds to 360 and is shown as 0 N. 22.4 and 22.6 fall on either side of the 22.5
        // boundary between N and NE. 202.5, exactly on a boundary, lands in SW, and 337.4 and
        // 337.6 fall on either side of the NW to N boundary.
        final double[] headings = {359.6, 22.4, 22.6, 202.5, 337.4, 337.6};
        final String[] texts = {"0\u00B0 N", "22\u00B0 N", "23\u00B0 NE", "203\u00B0 SW", "337\u00B0 NW", "338\u00B0 N"};
        for(int i = 0; i < headings.length; i++) {
            this.view.setMagneticHeading(headings[i]);
            this.view.refresh();
            assertEquals(texts[i], textView(R.id.view_circle_compass_center_magnetic_heading_value).getText() + " " + textView(R.id.view_circle_compass_center_magnetic_heading_cardinal_point).getText());
        }
    }
}
