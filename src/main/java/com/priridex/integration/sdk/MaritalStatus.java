package com.priridex.integration.sdk;

/**
 * Enum having values for marital status
 *
 */
public enum MaritalStatus {
	/**
	 * Only these two values can be represented by this type.
	 */
	MARRIED, UNMARRIED
}
