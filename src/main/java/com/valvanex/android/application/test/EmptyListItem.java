package com.valvanex.android.application.test;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

/**
 * Empty item for testing
 */
public class EmptyListItem extends AbstractParcelable {

}
