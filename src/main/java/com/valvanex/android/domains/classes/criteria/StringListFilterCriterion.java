/*
 * Names the string-list kind of filter criterion and adds no state of its own. Its CREATOR,
 * toString, equals and clone follow the same pattern as the other filter criteria.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

@SuppressWarnings({"cast", "unused"})
public class StringListFilterCriterion extends AbstractFilterCriterion implements Serializable, Cloneable {
	private static final long serialVersionUID = 0x01L;

	/*
	 * class type attributes
	 */
	public static final Parcelable.Creator<StringListFilterCriterion> CREATOR = getCreator(StringListFilterCriterion.class);

	@Override
	public String toString() {
		return String.format(Locale.US, "StringListFilterCriterion [#parent=%s]", super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		// The identity test only short-circuits. Any type or field check comes from
		// AbstractFilterCriterion.equals.
		return this == obj || super.equals(obj);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		StringListFilterCriterion clone = (StringListFilterCriterion)super.clone();
		return clone;
	}
}
