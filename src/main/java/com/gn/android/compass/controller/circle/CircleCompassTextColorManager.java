/*
 * Loads a text color for each of seven sensor accuracy levels from the resources once, when the
 * object is built, and stores them in an enum map for later lookups. The constructor fills the map
 * through the static put helper, which chooses the resource call by platform version. getColor
 * reads from that map and falls back to the UNKNOWN entry when a level has no color.
 */
package com.gn.android.compass.controller.circle;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;

import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.android.sensor.SensorAccuracy;
import com.gn.common.exception.ArgumentNullException;

import java.util.EnumMap;

import software.gn.android.compass.lib.R;

/**
 * Manages the text color for the {@link CircleCompassView}.
 */
public final class CircleCompassTextColorManager {

    // ==================
    // ATTRIBUTES
    // ==================

    /**
     * The resources of which colors should be loaded.
     */
    private final Resources resources;

    /**
     * The colors. Not null.
     */
    private final EnumMap<SensorAccuracy, Integer> colors;

    // ==================
    // CONSTRUCTOR
    // ==================

    /**
     * Creates this object.
     *
     * @param resources The resources.
     */
    @SuppressLint("NewApi")
    public CircleCompassTextColorManager(final Resources resources) {
        if(resources == null)
            throw new ArgumentNullException();
        this.resources = resources;

        // Create enum map
        this.colors = new EnumMap<>(SensorAccuracy.class);

        // Set sensor accuracy colors
        put(SensorAccuracy.UNKNOWN, R.color.fragment_circle_compass_sensor_accuracy_text_color_unknown, resources, this.colors);
        // Each put call reads its color right away, so a missing resource id makes the constructor
        // fail rather than a later lookup.
        put(SensorAccuracy.INVALID, R.color.fragment_circle_compass_sensor_accuracy_text_color_invalid, resources, this.colors);
        put(SensorAccuracy.NO_CONTACT, R.color.fragment_circle_compass_sensor_accuracy_text_color_no_contact, resources, this.colors);
        put(SensorAccuracy.UNRELIABLE, R.color.fragment_circle_compass_sensor_accuracy_text_color_unreliable, resources, this.colors);
        put(SensorAccuracy.LOW, R.color.fragment_circle_compass_sensor_accuracy_text_color_low, resources, this.colors);
        put(SensorAccuracy.MEDIUM, R.color.fragment_circle_compass_sensor_accuracy_text_color_medium, resources, this.colors);
        put(SensorAccuracy.HIGH, R.color.fragment_circle_compass_sensor_accuracy_text_color_high, resources, this.colors);
    }

    // ==================
    // GET COLOR
    // ==================

    @SuppressLint("NewApi")
    private static void put(final SensorAccuracy key, final int colorResourceId, final Resources resources, final EnumMap<SensorAccuracy, Integer> mapDestination) {
        if(key == null)
            throw new ArgumentNullException();
        if(resources == null)
            throw new ArgumentNullException();
        if(mapDestination == null)
            throw new ArgumentNullException();

        final int color;
        // Resources.getColor(int, Theme) exists only from Android M (API 23), so older versions
        // use the one-argument form; a null theme resolves the color without theme attributes.
        if(AndroidVersionManager.getVersionSdkNumber() < Build.VERSION_CODES.M)
            color = resources.getColor(colorResourceId);
        else
            color = resources.getColor(colorResourceId, null);

        // EnumMap.put replaces an earlier value, so a key passed twice keeps the color from the
        // last call.
        mapDestination.put(key, color);
    }

    /**
     * Returns the color of the passed sensor accuracy.
     *
     * @param sensorAccuracy The sensor accuracy. Not null.
     * @return Color.
     */
    public final int getColor(final SensorAccuracy sensorAccuracy) {
        if(sensorAccuracy == null)
            throw new ArgumentNullException();

        // EnumMap.get returns null for an accuracy that was never put, which the next check turns
        // into the UNKNOWN color.
        Integer color = this.colors.get(sensorAccuracy);
        if(color == null)
            color = this.getColor(SensorAccuracy.UNKNOWN);
        // The Integer is unboxed here, so it must be non-null; UNKNOWN is always put by the
        // constructor, which makes the fallback succeed.
        return color;
    }

}
