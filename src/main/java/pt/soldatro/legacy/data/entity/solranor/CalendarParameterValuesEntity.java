/*
 * Implements ParameterValue with no state: every getter returns null, zero or false, while
 * setValue and writeToParcel do nothing, so parceling it writes no data.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;

import java.util.List;

import pt.soldatro.legacy.models.interfaces.ParameterValue;

public class CalendarParameterValuesEntity implements ParameterValue {

	@Override public ParameterValue clone() {
		return null;
	}

	@Override public String toTagString() {
		return null;
	}

	@Override public List<String> toParameter() {
		return null;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {

	}

	@Override public void setValue(Object value) {

	}

	/**
	 * Zero falls outside the cases 1 to 3 that the filter converters switch on, so they return
	 * null for this value.
	 */
	@Override public int getType() {
		return 0;
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public Object getValue() {
		return null;
	}

	@Override public boolean isEmpty() {
		return false;
	}
}
