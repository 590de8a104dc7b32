package com.valvanex.android.domains.classes.locations;

/**
 * Definition of SubDestinationType.
 * 
 */
public interface SubDestinationType {

	/** Constant with value 1 to describe a region id. */
	int REGION = 1;
	/** Constant with value 2 to describe an island id. */
	int ISLAND = 2;

}
