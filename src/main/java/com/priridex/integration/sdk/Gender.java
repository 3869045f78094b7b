package com.priridex.integration.sdk;

/**
 * Enum having values for Gender type
 *
 */
public enum Gender {

	/**
	 * Only these two values can be represented by this type.
	 */
	MALE, FEMALE
}
