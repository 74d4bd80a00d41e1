/*
 * Maps the sort ids exchanged as strings to sort orders and back: getId gives a constant's id, and
 * getType parses an id, falling back to BY_DATE_DESC.
 */
package pt.soldatro.legacy.models.types;

import androidx.annotation.Keep;

@Keep
public enum SearchResultSortingType {
	BY_DATE_DESC("date_desc"),
	BY_DATE_ASC("date_asc"),
	BY_PRICE_DESC("price_desc"),
	BY_PRICE_ASC("price_asc"),
	BY_PROXIMITY("proximity");

	private final String mSortId;

	SearchResultSortingType(String id) {
		this.mSortId = id;
	}

	/**
	 * Null or unknown ids, such as "rating", yield DEFAULT_SORTING_TYPE, and calling equals on the
	 * literal keeps a null id from throwing.
	 */
	public static SearchResultSortingType getType(final String sortId) {
		if ("date_desc".equals(sortId)) {
			return BY_DATE_DESC;
		} else if ("proximity".equals(sortId)) {
			return BY_PROXIMITY;
		} else if ("date_asc".equals(sortId)) {
			return BY_DATE_ASC;
		} else if ("price_desc".equals(sortId)) {
			return BY_PRICE_DESC;
		} else if ("price_asc".equals(sortId)) {
			return BY_PRICE_ASC;
		} else {
			return DEFAULT_SORTING_TYPE;
		}
	}

	public final static SearchResultSortingType DEFAULT_SORTING_TYPE = BY_DATE_DESC;

	public String getId() {
		return this.mSortId;
	}
}
