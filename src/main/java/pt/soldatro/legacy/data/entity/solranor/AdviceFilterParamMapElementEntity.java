/*
 * Describes an "advice" filter parameter that always resolves to a single string value.
 * convertParameterValue narrows an incoming boolean, multi or single value to one
 * SingleParameterValue, and getInitialValue builds one from the first default. The extra format
 * field goes into the parcel after the base fields, and the copy constructor copies it.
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

public class AdviceFilterParamMapElementEntity extends FilterParamMapEntity {

	public static final String FORMAT_INTEGER = "integer";

	public static final String FORMAT_DIGITS = "digits";

	public static final String FORMAT_TEXT = "text";

	public static final String FORMAT_TEXT_ALL_CAPS = "text_all_caps";

	/**
	 * Optional format string from JSON, null when absent. It is copied and parceled, but no method
	 * here reads it.
	 */
	@JsonProperty(value = "format", required = false) public String format = null;

	public AdviceFilterParamMapElementEntity(Parcel in) {
		super(in);
		// Read after super(in) has consumed the base fields, matching the order writeToParcel
		// uses.
		this.format = new ParcelReader(in).readString();
	}

	public AdviceFilterParamMapElementEntity(final AdviceFilterParamMapElementEntity entity) {
		super(entity);
		this.format = entity.format;
	}

	public AdviceFilterParamMapElementEntity() {
		super();
	}

	public static Parcelable.Creator<AdviceFilterParamMapElementEntity> CREATOR = new Parcelable
			.Creator<AdviceFilterParamMapElementEntity>() {
		@Override public AdviceFilterParamMapElementEntity createFromParcel(Parcel source) {
			return new AdviceFilterParamMapElementEntity(source);
		}

		@Override public AdviceFilterParamMapElementEntity[] newArray(int size) {
			return new AdviceFilterParamMapElementEntity[size];
		}
	};

	@Override public FilterParamMapEntity copy() {
		return new AdviceFilterParamMapElementEntity(this);
	}

	/**
	 * Accepts any value, including null; the narrowing to one string happens in
	 * convertParameterValue instead.
	 */
	@Override public boolean isValidValue(ParameterValue value) {
		return true;
	}

	@Override public ParameterValue convertParameterValue(ParameterValue value) {
		if (value == null) {
			return null;
		}

		// Type 1 is cast to a boolean value and becomes its when-true string. Type 2 is cast to a
		// list and keeps only its first entry, so ["a","b"] becomes "a" and an empty list gives
		// null. Type 3 passes through unchanged, and any other type yields null.
		switch (value.getType()) {
			case 1:
				return new SingleParameterValue(((BooleanParameterValue) value).getStringValueWhenTrue());
			case 2:
				List<String> values = ((MultiParameterValue) value).getValue();
				return (!Utils.isEmpty(values)) ?
						new SingleParameterValue(values.get(0)) :
						null;
			case 3:
				return value;
			default:
				return null;
		}
	}

	@Override @JsonIgnore public ParameterValue getInitialValue() {
		// Only the first default is used: defaults ["x","y"] give a single value "x", and null or
		// empty defaults give null.
		if (!Utils.isEmpty(this.defaultValue)) {
			return new SingleParameterValue(this.defaultValue.get(0));
		}
		return null;
	}

	@Override @JsonIgnore public int getSearchFilterType() {
		return FilterParamMapEntity.TYPE_ADVICE;
	}

	@Override @JsonIgnore public boolean isValid() {
		return hasLabel() && hasKey() && hasPresentation();
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		final ParcelWriter writer = new ParcelWriter(dest, flags);
		writer.writeString(this.format);
	}
}
