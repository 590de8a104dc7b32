/*
 * Enumerates four destination kinds; Destination defaults its type to HOTEL and compares types by
 * identity.
 */
package com.valvanex.android.domains.classes.locations;

/**
 * Definition of DestinationType.
 * 
 */
public enum DestinationType {

	HOTEL,
	CITY,
	REGION,
	POINT_OF_INTEREST;

}
