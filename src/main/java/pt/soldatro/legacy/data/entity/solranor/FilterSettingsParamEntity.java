/*
 * Groups a list of keys with the settings rules that apply to them, as read from JSON, where both
 * fields are marked required. Parceling writes the keys as strings and then the rule entities as a
 * parcelable list. The private constructor reads them back in the same order using the element
 * CREATOR.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class FilterSettingsParamEntity implements DataModel {
	@JsonProperty(value = "keys", required = true) public List<String> keys;

	@JsonProperty(value = "settings", required = true) public List<FilterSettingParamElementEntity> filterSettingParamElementEntities;

	public static Parcelable.Creator<FilterSettingsParamEntity> CREATOR = new Parcelable.Creator<FilterSettingsParamEntity>() {
		@Override public FilterSettingsParamEntity createFromParcel(Parcel source) {
			return new FilterSettingsParamEntity(source);
		}

		@Override public FilterSettingsParamEntity[] newArray(int size) {
			return new FilterSettingsParamEntity[size];
		}
	};

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		new ParcelWriter(dest, flags).writeStringList(this.keys)
				.writeParcelableList(this.filterSettingParamElementEntities);
	}

	private FilterSettingsParamEntity(Parcel in) {
		final ParcelReader reader = new ParcelReader(in);
		this.keys = reader.readStringList();
		// The element CREATOR is needed to rebuild each FilterSettingParamElementEntity, whose
		// constructor is private and cannot be called from here.
		this.filterSettingParamElementEntities = reader.readParcelableList(FilterSettingParamElementEntity.CREATOR);
	}

	public FilterSettingsParamEntity() {

	}
}
