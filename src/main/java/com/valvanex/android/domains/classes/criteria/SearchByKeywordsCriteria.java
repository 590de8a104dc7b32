/*
 * Extends UserLanguageIdentifiableData with a nullable list of keywords. setKeywords and clone
 * take their own copies of that list, while the add and remove helpers change it in place. The
 * list stays null until setKeywords or addKeyword creates one, and the lookup and removal helpers
 * treat null as an empty list. Subclasses call this equals and clone first, so their comparisons
 * and copies start with the keyword list.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.data.UserLanguageIdentifiableData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"cast", "unused"})
public class SearchByKeywordsCriteria extends UserLanguageIdentifiableData implements Serializable, Cloneable {
	private static final long serialVersionUID = 0x01L;

	/*
	 * class type attributes
	 */
	public static final Parcelable.Creator<SearchByKeywordsCriteria> CREATOR = getCreator(SearchByKeywordsCriteria.class);

	/*
	 * class attributes
	 */
	private List<String> keywords_;

	@Override
	public String toString() {
		return String.format(Locale.US, "SearchByKeywordsCriteria [keywords_=%s, #parent=%s]", this.keywords_, super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = this == obj;

		if (!equal) {
			equal = super.equals(obj) && (obj instanceof SearchByKeywordsCriteria);
			if (equal) {
				SearchByKeywordsCriteria convObj = (SearchByKeywordsCriteria)obj;
				// A null list equals only another null list, so a fresh instance and one emptied
				// by removeAllKeywords compare unequal.
				equal = (this.getKeywords() != null ? this.getKeywords().equals(convObj.getKeywords()) : this.getKeywords() == convObj.getKeywords());
			}
		}
		return equal;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Gives the clone its own copy of the keywords_ list.
		SearchByKeywordsCriteria clone = (SearchByKeywordsCriteria)super.clone();
		clone.keywords_ = (this.keywords_ != null ? new ArrayList<String>(this.keywords_) : null);
		return clone;
	}

	// Returns the live list, not a copy, so changes made through it reach this object.
	public List<String> getKeywords() {
		return this.keywords_;
	}

	public void setKeywords(List<String> v) {
		this.keywords_ = (v != null ? new ArrayList<String>(v) : null);
	}

	public boolean containsKeyword(String keyword) {
		return (this.keywords_ != null ? this.keywords_.contains(keyword) : false);
	}

	// Duplicates are kept, and removeKeyword later drops only the first matching entry.
	public void addKeyword(String keyword) {
		if (this.keywords_ == null) {
			this.keywords_ = new ArrayList<String>();
		}
		this.keywords_.add(keyword);
	}

	public String getKeyword(int index) {
		// An index at or past the size, or a null list, yields null; a negative index passes the
		// check and reaches get.
		return (this.keywords_ != null && index < this.keywords_.size() ? this.keywords_.get(index) : null);
	}

	public void removeKeyword(String keyword) {
		if (this.keywords_ != null) {
			this.keywords_.remove(keyword);
		}
	}

	public void removeAllKeywords() {
		if (this.keywords_ != null) {
			this.keywords_.clear();
		}
	}
}
