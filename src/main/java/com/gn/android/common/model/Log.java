/*
 * Static logging helpers: debug and verbose go straight to android.util.Log. error first builds an
 * error id and a message for FlurryAgent when the stored setting enables it, then writes to
 * android.util.Log. Null tags and messages are replaced by fixed placeholder text, so the platform
 * calls always get non-null strings.
 */
package com.gn.android.common.model;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.model.setting.Settings;

public final class Log {

	public static void debug(String tag, String message) {
		android.util.Log.d(tag, message);
	}

	public static void verbose(String tag, String message) {
		android.util.Log.v(tag, message);
	}

	/**
	 * The context must be non-null, because its application context is used to read the setting.
	 * The platform log gets the raw message, not the longer analytics text.
	 */
	public static void error(String tag, String message, Throwable throwable, Context context) {
		String editMessage = convertToNonNull(message, "exception message is null");
		String editMessageForAnalyticsServices = convertToNonNull(editMessage, "no message");
		String exceptionClassName = "unknown exception";
		String errorIdForAnalyticsServices = "unknown exception";

		if (throwable != null) {
			exceptionClassName = throwable.getClass().getName();
			errorIdForAnalyticsServices = exceptionClassName;
			editMessageForAnalyticsServices += "\n" + exceptionClassName;

			// Extract class name and line number of the first occurrence of the exception in the stack trace.
			if (throwable.getStackTrace().length > 0) {
				StackTraceElement errorPosition = throwable.getStackTrace()[0];

				String editClassName = convertToNonNull(errorPosition.getClassName(), "unknown class");
				String editMethodName = convertToNonNull(errorPosition.getMethodName(), "unknown method");
				int editLineNumber = errorPosition.getLineNumber();
				errorIdForAnalyticsServices += ":" + editClassName + "." + editMethodName + "(" + editLineNumber + ")";
			}

			// Extract exception's message (trimmed).
			if (throwable.getMessage() != null && !throwable.getMessage().trim().isEmpty()) {
				editMessageForAnalyticsServices += ": " + throwable.getMessage().trim();
			}
		}

		// Only the reporting call is guarded. A failure there is logged under this class's name,
		// and the platform log below still runs, while an exception from reading the setting
		// reaches the caller.
		if (new Settings(context.getApplicationContext()).getIsFlurryEnabled().read()) {
			try {
				FlurryAgent.onError(errorIdForAnalyticsServices, editMessageForAnalyticsServices,
						exceptionClassName);
			} catch (Exception e) {
				errorWithoutAnalyticsServices(Log.class.getName(), e.getMessage(), e);
			}
		}

		// Forward message also to Android services (e.g. to show messages in the LogCat).
		errorWithoutAnalyticsServices(tag, message, throwable);
	}

	/**
	 * Picks the overload with or without a throwable and returns whatever android.util.Log.e
	 * returns.
	 */
	private static int errorWithoutAnalyticsServices(String tag, String message, Throwable throwable) {
		String editTag = convertToNonNull(tag, "edit tag is null");
		String editMessage = convertToNonNull(message, "exception message is null");

		int result;
		if (throwable == null) {
			result = android.util.Log.e(editTag, editMessage);
		} else {
			result = android.util.Log.e(editTag, editMessage, throwable);
		}
		return result;
	}

	private static String convertToNonNull(String value, String nullReplacementValue) {
		String editValue;
		if (value == null) {
			editValue = nullReplacementValue;
		} else {
			editValue = value;
		}
		return editValue;
	}

	private Log() {
	}

}
