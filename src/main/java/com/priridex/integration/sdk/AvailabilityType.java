package com.priridex.integration.sdk;

/**
 * Enum provides values indicating availability details
 */
public enum AvailabilityType {
	/* Indicates availability of time slot to block or allow appointment booking */
	ALLOW, BLOCK
}
