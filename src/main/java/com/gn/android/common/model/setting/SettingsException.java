/*
 * Unchecked exception for settings failures, so methods that throw it need no throws clause.
 */
package com.gn.android.common.model.setting;

/**
 * Thrown when a settings value could not been read, written or validated, or when a settings
 * entry could not been found or created.
 */
public class SettingsException extends RuntimeException {

	/**
	 * Creates an exception without a message.
	 */
	public SettingsException() {
		super();
	}

	/**
	 * @param message The message, which describes the failure.
	 */
	public SettingsException(String message) {
		// The message is handed on to RuntimeException, whose getMessage returns it.
		super(message);
	}

}
