/*
 * Names the string-contains kind of filter criterion without adding any state of its own. toString
 * wraps the parent's text, while equals and clone defer fully to AbstractFilterCriterion.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

@SuppressWarnings({"cast", "unused"})
public class StringContainsFilterCriterion extends AbstractFilterCriterion implements Serializable, Cloneable {
	private static final long serialVersionUID = 0x01L;

	/*
	 * class type attributes
	 */
	public static final Parcelable.Creator<StringContainsFilterCriterion> CREATOR = getCreator(StringContainsFilterCriterion.class);

	@Override
	public String toString() {
		return String.format(Locale.US, "StringContainsFilterCriterion [#parent=%s]", super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		// Apart from the identity shortcut, the result is whatever the parent's equals returns.
		// Nothing here limits obj to this class.
		return this == obj || super.equals(obj);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		StringContainsFilterCriterion clone = (StringContainsFilterCriterion)super.clone();
		return clone;
	}
}
