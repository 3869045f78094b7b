package com.priridex.integration.sdk;

/**
 * Each constant has a message; for a template marked needsFormat, getErrorMessage returns text only
 * once format() is called.
 */
public enum SDKErrorCode {
	INTEGRATION_INIT_FAILED("Failed to connect establishment to Priridex platform", false),
	INTEGRATION_NOT_INITIALIZED("Establishment is not yet connected to Priridex platform", false),
	INVALID_RESPONSE_CODE("Received invalid response code: %d. Expected response code: % d",
			true),
	NETWORK_ERROR("Network error occurred while executing the request: %s", true),
	INVALID_URI("Valid URI could not be created", false),
	SERIALIZATION_ERROR("Error while processing JSON", false),
	OVERLAPPING_DOCTOR_TIMING("Doctor timing [%s, %s] overlapping with another entry", true),
	INVALID_DOCTOR_TIMING_FORMAT("Invalid doctor timing format: '%s'. Expected 24 hour format: 'HH:mm'",
			true),
	INVALID_DOCTOR_TIMING_RANGE("Invalid doctor timing range: [%s, %s]", true);

	private String formatMessage;
	private String errorMessage;
	// Formatted text is kept per thread, so threads formatting the same constant don't mix arguments.
	private final ThreadLocal<String> formattedMessage = new ThreadLocal<>();

	SDKErrorCode(String errorMessage, boolean needsFormat) {
		// The unformatted template is kept so that format() can be called again with new
		// arguments.
		this.formatMessage = errorMessage;

		// formatted messages get their text only once format() is called
		if (!needsFormat) {
			this.errorMessage = errorMessage;
		}
	}

	public String getErrorMessage() {
		return formattedMessage.get() != null ? formattedMessage.get() : errorMessage;
	}

	public SDKErrorCode format(Object... args) {
		// The formatted text stays with this thread until its next format call on this constant.
		formattedMessage.set(String.format(formatMessage, args));
		return this;
	}
}
