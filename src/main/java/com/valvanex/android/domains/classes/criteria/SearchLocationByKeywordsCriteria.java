/*
 * Extends the keyword search criteria with two nullable Boolean switches, includeHotels_ and
 * includePOI_. equals first requires the keyword-level match and then compares both switches.
 * clone relies on the parent to copy the keyword list.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

@SuppressWarnings({"cast", "unused"})
public class SearchLocationByKeywordsCriteria extends SearchByKeywordsCriteria implements Serializable, Cloneable {
	private static final long serialVersionUID = 0x01L;

	/*
	 * class type attributes
	 */
	public static final Parcelable.Creator<SearchLocationByKeywordsCriteria> CREATOR = getCreator(SearchLocationByKeywordsCriteria.class);

	/*
	 * class attributes
	 */
	private Boolean includeHotels_;
	private Boolean includePOI_;

	@Override
	public String toString() {
		// The #parent part supplies the keyword list from the keyword criteria's own toString.
		return String.format(Locale.US, "SearchLocationByKeywordsCriteria [includeHotels_=%s, includePOI_=%s, #parent=%s]", this.includeHotels_,
				this.includePOI_, super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = this == obj;

		if (!equal) {
			equal = super.equals(obj) && (obj instanceof SearchLocationByKeywordsCriteria);
			if (equal) {
				SearchLocationByKeywordsCriteria convObj = (SearchLocationByKeywordsCriteria)obj;
				// A null switch matches only null, so an unset switch and Boolean.FALSE make two
				// otherwise identical criteria unequal.
				equal = (this.getIncludeHotels() != null ? this.getIncludeHotels().equals(convObj.getIncludeHotels())
						: this.getIncludeHotels() == convObj.getIncludeHotels()) &&
						(this.getIncludePOI() != null ? this.getIncludePOI().equals(convObj.getIncludePOI())
								: this.getIncludePOI() == convObj.getIncludePOI());
			}
		}
		return equal;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Boolean values are immutable, so sharing them with the clone needs no extra copying.
		SearchLocationByKeywordsCriteria clone = (SearchLocationByKeywordsCriteria)super.clone();
		return clone;
	}

	public Boolean getIncludeHotels() {
		return this.includeHotels_;
	}

	public void setIncludeHotels(Boolean v) {
		this.includeHotels_ = v;
	}

	public Boolean getIncludePOI() {
		return this.includePOI_;
	}

	public void setIncludePOI(Boolean v) {
		this.includePOI_ = v;
	}
}
