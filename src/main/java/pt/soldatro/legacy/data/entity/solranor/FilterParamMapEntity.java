/*
 * Base type for filter parameter definitions that are read from JSON and passed between Android
 * components as parcels. In JSON, the subclass is chosen by the single field name of a wrapper
 * object, such as "boolean" or "advice". In parcels, it is chosen by an int type code that the
 * CREATOR helper maps to and from each class. Each subclass's writeToParcel writes the five shared
 * fields first, and its Parcel constructor reads them back in the same order before its own
 * fields. Subclasses supply value handling through getInitialValue, convertParameterValue,
 * isValidValue and copy.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.security.InvalidParameterException;
import java.util.List;

import app.config.EnvironmentHolder;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.deserializers.BooleanDeserializer;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;
import pt.soldatro.legacy.utils.parcel.ParcelableHelper;

/**
 * Wrapper-object typing means a boolean filter arrives as {"boolean": {...}}; a name absent from
 * this list is not a known type id for Jackson here.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
@JsonSubTypes({
		@JsonSubTypes.Type(value = ListRangeFilterParamMapElementEntity.class, name = "list_range"),
		@JsonSubTypes.Type(value = SingleSelectionFilterParamMapElementEntity.class, name = "single_selection"),
		@JsonSubTypes.Type(value = MultipleSelectionFilterParamMapElementEntity.class, name = "multi_selection"),
		@JsonSubTypes.Type(value = BooleanFilterParamMapElementEntity.class, name = "boolean"),
		@JsonSubTypes.Type(value = TextFilterParamMapElementEntity.class, name = "text"),
		@JsonSubTypes.Type(value = IntegerRangeFilterParamMapElementEntity.class, name = "integer_range"),
		@JsonSubTypes.Type(value = AdviceFilterParamMapElementEntity.class, name = "advice"),
})
public abstract class FilterParamMapEntity implements DataModel {

	// Parcel type codes. Each must stay unique and in step with CREATOR.getClass, CREATOR.getType
	// and newInstance.
	public static final int TYPE_LIST_RANGE = 0;

	public static final int TYPE_SINGLE_SELECTOR = 1;

	public static final int TYPE_MULTI_SELECTOR = 2;

	public static final int TYPE_BOOLEAN = 3;

	public static final int TYPE_TEXT = 4;

	public static final int TYPE_INTEGER_RANGE = 5;

	public static final int TYPE_ADVICE = 6;

	public static final int HASH_CODE = 31;

	protected FilterParamMapEntity() {
		super();
	}

	// Read order must match writeToParcel: label, key, presentation, required, defaultValue.
	// Subclass constructors read their own fields after this returns.
	public FilterParamMapEntity(Parcel in) {
		super();
		final ParcelReader reader = new ParcelReader(in);
		this.label = reader.readString();
		this.key = reader.readString();
		this.presentation = reader.readString();
		this.required = reader.readBoolean();
		this.defaultValue = reader.readStringList();
	}

	public FilterParamMapEntity(final FilterParamMapEntity entity) {
		super();
		this.label = entity.label;
		this.key = entity.key;
		this.presentation = entity.presentation;
		// Unboxed and reboxed, so the source's required must not be null here. defaultValue is
		// assigned by reference, so both entities share the same list object.
		this.required = entity.required.booleanValue();
		this.defaultValue = entity.defaultValue;
	}

	public static ParcelableHelper<FilterParamMapEntity> CREATOR = new ParcelableHelper<FilterParamMapEntity>() {
		// Unknown codes give null.
		@Override public Class<? extends FilterParamMapEntity> getClass(int type) {
			switch (type) {
				case FilterParamMapEntity.TYPE_LIST_RANGE:
					return ListRangeFilterParamMapElementEntity.class;
				case FilterParamMapEntity.TYPE_SINGLE_SELECTOR:
					return SingleSelectionFilterParamMapElementEntity.class;
				case FilterParamMapEntity.TYPE_MULTI_SELECTOR:
					return MultipleSelectionFilterParamMapElementEntity.class;
				case FilterParamMapEntity.TYPE_BOOLEAN:
					return BooleanFilterParamMapElementEntity.class;
				case FilterParamMapEntity.TYPE_TEXT:
					return TextFilterParamMapElementEntity.class;
				case FilterParamMapEntity.TYPE_INTEGER_RANGE:
					return IntegerRangeFilterParamMapElementEntity.class;
				case FilterParamMapEntity.TYPE_ADVICE:
					return AdviceFilterParamMapElementEntity.class;
				default:
					return null;
			}
		}

		// Compares exact classes, so subclasses of these types are not matched. Any other class,
		// such as CalendarFilterParamMapEntity, throws InvalidParameterException carrying the
		// class name.
		@Override public int getType(Class<? extends FilterParamMapEntity> clazz) {
			if (clazz == ListRangeFilterParamMapElementEntity.class) {
				return FilterParamMapEntity.TYPE_LIST_RANGE;
			} else if (clazz == SingleSelectionFilterParamMapElementEntity.class) {
				return FilterParamMapEntity.TYPE_SINGLE_SELECTOR;
			} else if (clazz == MultipleSelectionFilterParamMapElementEntity.class) {
				return FilterParamMapEntity.TYPE_MULTI_SELECTOR;
			} else if (clazz == BooleanFilterParamMapElementEntity.class) {
				return FilterParamMapEntity.TYPE_BOOLEAN;
			} else if (clazz == TextFilterParamMapElementEntity.class) {
				return FilterParamMapEntity.TYPE_TEXT;
			} else if (clazz == AdviceFilterParamMapElementEntity.class) {
				return FilterParamMapEntity.TYPE_ADVICE;
			} else if (clazz == IntegerRangeFilterParamMapElementEntity.class) {
				return FilterParamMapEntity.TYPE_INTEGER_RANGE;
			}
			throw new InvalidParameterException(clazz.getName());
		}

		@Override public FilterParamMapEntity createFromParcel(Parcel source) {
			// Expects the int type code to come before the fields. The code is consumed here, then
			// newInstance hands the rest of the parcel to the matching subclass creator.
			return FilterParamMapEntity.newInstance(source.readInt(), source);
		}

		@Override public FilterParamMapEntity[] newArray(int size) {
			return new FilterParamMapEntity[size];
		}
	};

	@JsonProperty(value = "presentation", required = false) public String presentation = null;
	@JsonProperty(value = "param_key", required = false) public String key = null;
	// Read through BooleanDeserializer; defaults to false when the JSON omits it.
	@JsonProperty(value = "required", required = false) @JsonDeserialize(using = BooleanDeserializer.class) public Boolean required = false;
	@JsonProperty(value = "default_value", required = false) public List<String> defaultValue = null;

	// Excluded as a field so that JSON maps "label" through the getter and setter below.
	@JsonIgnore protected String label = null;

	@JsonProperty("label") public String getLabel() {
		return this.label;
	}

	@JsonProperty("label") public void setLabel(String toLabel) {
		this.label = toLabel;
	}

	@JsonIgnore public abstract ParameterValue getInitialValue();

	@JsonIgnore public String getLabelWithRequirementIndicator() {
		// A null required counts as not required. When required is true, the environment's
		// requirement indicator is appended, and a null label turns into the string "null" before
		// it.
		return (this.required != null && this.required) ?
				this.label +
						EnvironmentHolder.getEnvironment().getRequirementIndicator() :
				this.label;
	}

	// Builds the subclass for a code already read from the parcel; unknown codes return null
	// without reading any further.
	@JsonIgnore public static FilterParamMapEntity newInstance(int type, Parcel parcel) {
		switch (type) {
			case FilterParamMapEntity.TYPE_LIST_RANGE:
				return ListRangeFilterParamMapElementEntity.CREATOR.createFromParcel(parcel);
			case FilterParamMapEntity.TYPE_SINGLE_SELECTOR:
				return SingleSelectionFilterParamMapElementEntity.CREATOR.createFromParcel(parcel);
			case FilterParamMapEntity.TYPE_MULTI_SELECTOR:
				return MultipleSelectionFilterParamMapElementEntity.CREATOR.createFromParcel(parcel);
			case FilterParamMapEntity.TYPE_BOOLEAN:
				return BooleanFilterParamMapElementEntity.CREATOR.createFromParcel(parcel);
			case FilterParamMapEntity.TYPE_TEXT:
				return TextFilterParamMapElementEntity.CREATOR.createFromParcel(parcel);
			case FilterParamMapEntity.TYPE_INTEGER_RANGE:
				return IntegerRangeFilterParamMapElementEntity.CREATOR.createFromParcel(parcel);
			case FilterParamMapEntity.TYPE_ADVICE:
				return AdviceFilterParamMapElementEntity.CREATOR.createFromParcel(parcel);
			default:
				return null;
		}
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		final ParcelWriter writer = new ParcelWriter(dest, flags);
		// This order is part of the parcel format shared with the Parcel constructor; subclasses
		// append their own fields after calling this.
		writer.writeString(this.label)
				.writeString(this.key)
				.writeString(this.presentation)
				.writeBoolean(this.required)
				.writeStringList(this.defaultValue);
	}

	@Override public boolean equals(Object o) {
		// Requires the exact same runtime class, so entities of different subclasses never compare
		// equal even when their fields match. Only base fields are compared; subclass fields such
		// as value or format do not affect the result.
		if (o == null || !o.getClass().equals(this.getClass())) {
			return false;
		}
		FilterParamMapEntity entity = (FilterParamMapEntity) o;
		if (!Utils.compare(this.presentation, entity.presentation)) {
			return false;
		}

		if (!Utils.compare(this.key, entity.key)) {
			return false;
		}

		if (!Utils.compare(this.presentation, entity.presentation)) {
			return false;
		}

		if (!Utils.compare(this.label, entity.label)) {
			return false;
		}

		if (!Utils.compare(this.required, entity.required)) {
			return false;
		}

		if (!Utils.compare(this.defaultValue, entity.defaultValue)) {
			return false;
		}
		return true;
	}

	public abstract FilterParamMapEntity copy();

	@JsonIgnore public abstract boolean isValidValue(ParameterValue value);

	public abstract ParameterValue convertParameterValue(ParameterValue value);

	// Base returns false; the advice and boolean subclasses override it to require label, key and
	// presentation.
	@JsonIgnore public boolean isValid() {
		return false;
	}

	// Base returns 0, the same value as TYPE_LIST_RANGE; the advice and boolean subclasses return
	// their own codes.
	@JsonIgnore public int getSearchFilterType() {
		return 0;
	}

	public boolean hasKey() {
		return !TextUtils.isEmpty(this.key);
	}

	public boolean hasPresentation() {
		return !TextUtils.isEmpty(this.presentation);
	}

	public boolean hasLabel() {
		return !TextUtils.isEmpty(this.getLabel());
	}

	@JsonIgnore public Boolean isBasedOnLocation() {
		return false;
	}

	@JsonIgnore public Boolean isBasedOnDatabase() {
		return false;
	}

	@Override public int hashCode() {
		// Folds the fields in the order presentation, label, key, required, defaultValue. With
		// only required set to false, Boolean.FALSE hashes to 1237, so the steps give 0, 0, 0,
		// 1237 and then 31 * 1237 = 38347.
		int result = (this.presentation != null) ? this.presentation.hashCode() : 0;
		result = HASH_CODE * result + ((this.label != null) ? this.label.hashCode() : 0);
		result = HASH_CODE * result + ((this.key != null) ? this.key.hashCode() : 0);
		result = HASH_CODE * result + ((this.required != null) ? this.required.hashCode() : 0);
		result = HASH_CODE * result + ((this.defaultValue != null) ? this.defaultValue.hashCode() : 0);
		return result;
	}

	@Override public int describeContents() {
		return 0;
	}
}
