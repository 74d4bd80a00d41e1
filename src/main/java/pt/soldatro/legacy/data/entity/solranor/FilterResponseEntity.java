/*
 * Top-level filter response holding the list of settings rules and a map from names to filter
 * parameter definitions. Parceling writes the list and then the map, and the private Parcel
 * constructor reads them back in that order, so both sides must change together.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class FilterResponseEntity implements DataModel {
	@JsonProperty(value = "settings_param") public List<FilterSettingsParamEntity> filterSettingsParamEntity;

	/**
	 * Map values belong to different subclasses, so FilterParamMapEntity.CREATOR is passed to the
	 * map helpers to resolve each entry's concrete class.
	 */
	@JsonProperty(value = "param_map") public Map<String, FilterParamMapEntity> paramMap;

	public static Parcelable.Creator<FilterResponseEntity> CREATOR = new Parcelable.Creator<FilterResponseEntity>() {
		@Override public FilterResponseEntity createFromParcel(Parcel source) {
			return new FilterResponseEntity(source);
		}

		@Override public FilterResponseEntity[] newArray(int size) {
			return new FilterResponseEntity[size];
		}
	};

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		new ParcelWriter(dest, flags).writeParcelableList(filterSettingsParamEntity)
				.writeInheritedParcelableMap(paramMap,
						FilterParamMapEntity.CREATOR);
	}

	private FilterResponseEntity(Parcel in) {
		final ParcelReader reader = new ParcelReader(in);
		this.filterSettingsParamEntity = reader.readParcelableList(FilterSettingsParamEntity.CREATOR);
		this.paramMap = reader.readInheritedParcelableMap(FilterParamMapEntity.CREATOR);
	}

	/**
	 * Jackson can use this no-argument constructor and then set the annotated public fields.
	 */
	public FilterResponseEntity() {

	}
}
