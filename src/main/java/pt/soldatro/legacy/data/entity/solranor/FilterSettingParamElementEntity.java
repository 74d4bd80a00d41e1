/*
 * Holds one settings rule: a list of values and the list of settings results tied to them, both
 * read from JSON. Parceling writes values then settingsResult, and the private Parcel constructor
 * reads them in that same order.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class FilterSettingParamElementEntity implements DataModel {

	/**
	 * Public string markers; no method in this class reads them.
	 */
	public static final String WILDCARD = "*";

	public static final String TRUE = "true";

	public static final String FALSE = "false";

	@JsonProperty(value = "values") public List<String> values;

	@JsonProperty(value = "settings_result") public List<String> settingsResult;

	public static Parcelable.Creator<FilterSettingParamElementEntity> CREATOR = new Parcelable.Creator<FilterSettingParamElementEntity>() {
		@Override public FilterSettingParamElementEntity createFromParcel(Parcel source) {
			return new FilterSettingParamElementEntity(source);
		}

		@Override public FilterSettingParamElementEntity[] newArray(int size) {
			return new FilterSettingParamElementEntity[size];
		}
	};

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		new ParcelWriter(dest, flags).writeStringList(this.values).writeStringList(this.settingsResult);
	}

	/**
	 * Private, so parcels are read only through CREATOR; the read order must match writeToParcel.
	 */
	private FilterSettingParamElementEntity(Parcel in) {
		final ParcelReader reader = new ParcelReader(in);
		this.values = reader.readStringList();
		this.settingsResult = reader.readStringList();
	}

	public FilterSettingParamElementEntity() {

	}

}
