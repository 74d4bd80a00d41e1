/*
 * Describes an on/off filter parameter whose checked state stands for one string, held in value.
 * convertParameterValue maps incoming values onto a BooleanParameterValue that carries that
 * string. getInitialValue derives the starting state by comparing the first default with it. The
 * value string is appended after the base fields when parceling, and the copy constructor copies
 * it.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.BooleanParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class BooleanFilterParamMapElementEntity extends FilterParamMapEntity {

	/**
	 * The string this filter represents when checked. It is read from JSON "value" and replaced by
	 * convertParameterValue when a single value arrives.
	 */
	@JsonProperty(value = "value", required = false) public String value;

	public BooleanFilterParamMapElementEntity(Parcel in) {
		super(in);
		this.value = new ParcelReader(in).readString();
	}

	public BooleanFilterParamMapElementEntity(final BooleanFilterParamMapElementEntity entity) {
		super(entity);
		this.value = entity.value;
	}

	public BooleanFilterParamMapElementEntity() {
		super();
	}

	/**
	 * Builds an entity with only the checked string set; all base fields keep their defaults, so
	 * required is false and label is null.
	 */
	public BooleanFilterParamMapElementEntity(final String value) {
		super();
		this.value = value;
	}

	public static Parcelable.Creator<BooleanFilterParamMapElementEntity> CREATOR = new Parcelable.Creator<BooleanFilterParamMapElementEntity>() {
		@Override public BooleanFilterParamMapElementEntity createFromParcel(Parcel source) {
			return new BooleanFilterParamMapElementEntity(source);
		}

		@Override public BooleanFilterParamMapElementEntity[] newArray(int size) {
			return new BooleanFilterParamMapElementEntity[size];
		}
	};

	@Override public FilterParamMapEntity copy() {
		return new BooleanFilterParamMapElementEntity(this);
	}

	@Override @JsonIgnore public boolean isValidValue(ParameterValue value) {
		return true;
	}

	@Override public ParameterValue convertParameterValue(ParameterValue value) {
		if (value == null) {
			return null;
		}

		// Type 1 is already a boolean value and passes through. Type 2 is searched for an entry
		// equal to value; the first match gives a checked value, and no match or an empty list
		// gives null.
		switch (value.getType()) {
			case 1:
				return value;
			case 2:
				List<String> values = ((MultiParameterValue) value).getValue();

				if (!Utils.isEmpty(values)) {
					for (String s : values) {
						if (s.equals(this.value)) {
							return new BooleanParameterValue(true, s);
						}
					}
				}
				return null;
			case 3:
				String s = ((SingleParameterValue) value).getValue();

				if (s != null) {
					// Overwrites this entity's own string, so later getInitialValue calls and
					// parcels see the new value rather than the one from JSON.
					this.value = s;
					return new BooleanParameterValue(true, this.value);
				}
				return null;
			default:
				return null;
		}
	}

	@Override public int describeContents() {
		return super.describeContents();
	}

	@Override @JsonIgnore public ParameterValue getInitialValue() {
		// Checked only when the first default equals value. With value "yes", defaults ["yes"]
		// give true but ["no","yes"] give false, since later entries are ignored.
		return (!Utils.isEmpty(this.defaultValue) && this.defaultValue.get(0).equals(this.value)) ?
				new BooleanParameterValue(true, this.value) :
				new BooleanParameterValue(false, this.value);
	}

	@Override @JsonIgnore public int getSearchFilterType() {
		return FilterParamMapEntity.TYPE_BOOLEAN;
	}

	@Override @JsonIgnore public boolean isValid() {
		return hasLabel() && hasKey() && hasPresentation();
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		final ParcelWriter writer = new ParcelWriter(dest, flags);
		writer.writeString(this.value);
	}
}
