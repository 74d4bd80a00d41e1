/*
 * Holds the fields of a calendar filter parameter plus an availability string, built either from
 * explicit arguments or from a parcel. Its value methods return null or false, so it supplies no
 * initial value and converts or accepts nothing. It is not listed among the JSON subtypes or in
 * the type mapping of FilterParamMapEntity.CREATOR, whose getType throws for this class.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class CalendarFilterParamMapEntity extends FilterParamMapEntity {

	/**
	 * Read from JSON "availability" or from a parcel; the argument constructor leaves it null.
	 */
	@JsonProperty(value = "availability", required = false) public String availability;

	@Override public FilterParamMapEntity copy() {
		return null;
	}

	@Override public boolean isValidValue(ParameterValue value) {
		return false;
	}

	/**
	 * Assigns the five base fields as given. A null required is stored as null, which
	 * getLabelWithRequirementIndicator treats as not required.
	 */
	public CalendarFilterParamMapEntity(final String label, final String key, final String presentation, final Boolean required, final List<String> defaultValue) {
		super();
		this.label = label;
		this.key = key;
		this.presentation = presentation;
		this.required = required;
		this.defaultValue = defaultValue;
	}

	public CalendarFilterParamMapEntity(Parcel in) {
		super(in);
		this.availability = new ParcelReader(in).readString();
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Written after the base fields, in the order the Parcel constructor reads them.
		new ParcelWriter(dest, flags).writeString(this.availability);
	}

	public static Parcelable.Creator<CalendarFilterParamMapEntity> CREATOR = new Parcelable.Creator<CalendarFilterParamMapEntity>() {
		@Override public CalendarFilterParamMapEntity createFromParcel(Parcel source) {
			return new CalendarFilterParamMapEntity(source);
		}

		@Override public CalendarFilterParamMapEntity[] newArray(int size) {
			return new CalendarFilterParamMapEntity[size];
		}
	};

	@Override public ParameterValue convertParameterValue(ParameterValue value) {
		return null;
	}

	@Override public ParameterValue getInitialValue() {
		return null;
	}
}
