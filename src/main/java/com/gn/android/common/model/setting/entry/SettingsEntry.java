/*
 * Base of all settings entries: it holds the key, the context, the default value and the read and
 * write flags. Checking a value is left to subclasses through validate. Subclasses read or write
 * the stored value with their own methods and call validate on it.
 */
package com.gn.android.common.model.setting.entry;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

/**
 * A settings entry, which is stored in the default shared preferences under its key. Subclasses
 * read (and write) the value with the type they store, so this class declares no read method.
 *
 * @param <T> The type of the value.
 */
public abstract class SettingsEntry<T> {

    /**
     * The key under which the value is stored.
     */
    public final String key;

    /**
     * The context, which is used to access the shared preferences.
     */
    public final Context context;

    /**
     * The value, which is returned while no value is stored. May be null.
     */
    protected final T defaultValue;

    /**
     * Determines if the value can been read. Every entry is readable; the read methods check it.
     */
    protected final boolean isReadable;

    /**
     * Determines if the value can been written.
     */
    public final boolean isWritable;

    /**
     * @param context       The context. Not null.
     * @param keyResourceId The id of the key string resource; only the passed key is kept.
     * @param key           The key. Not null.
     * @param defaultValue  The default value. May be null.
     * @param isWritable    Determines if the value can been written.
     */
    public SettingsEntry(final Context context, final int keyResourceId, final String key, final T defaultValue, final boolean isWritable) {
        // A null context or key is refused; the default value may still be null.
        if (context == null) throw new ArgumentNullException();
        if (key == null) throw new ArgumentNullException();

        this.context = context;
        this.key = key;
        this.defaultValue = defaultValue;
        // Always true here, so every entry passes the readable check in the read methods.
        this.isReadable = true;
        // Subclasses use this to decide whether stored values are used or written;
        // BooleanSettingsEntry.read returns the default for an entry that isn't writable.
        this.isWritable = isWritable;
    }

    /**
     * Validates a value.
     *
     * @param value The value to validate.
     * @throws com.gn.android.common.model.setting.SettingsException If the value is invalid.
     */
    public abstract void validate(T value);

}
