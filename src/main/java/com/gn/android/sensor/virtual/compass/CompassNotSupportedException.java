/*
 * Unchecked, so code that starts a compass need not declare it; the message is passed unchanged to
 * RuntimeException.
 */
package com.gn.android.sensor.virtual.compass;

/**
 * Thrown or reported when the device does not offer the sensors a compass needs.
 */
public final class CompassNotSupportedException extends RuntimeException {

    /**
     * Creates this object.
     *
     * @param message The message.
     */
    public CompassNotSupportedException(final String message) {
        super(message);
    }
}
