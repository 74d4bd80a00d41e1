/*
 * Holds one settings choice: a value, its list of filter strings and a list of
 * FilterSettingParamElementEntity items, passed through a Parcel in a fixed order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.data.entity.solranor.FilterSettingParamElementEntity;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@SuppressWarnings({"unused"})
public class SettingsChoice implements DataModel {

  @Override
  public int describeContents() {

    return 0;
  }

  @JsonProperty(required = false, value = "value")
  public String        value;
  // Mapped from the JSON field "setting_result", not from "filters".
  @JsonProperty(required = false, value = "setting_result")
  public List<String>  filters;
  @JsonProperty("filterSettingParamElementEntities")
  public List<FilterSettingParamElementEntity> filterSettingParamElementEntities;

  public SettingsChoice() {

  }

  // Chains writes in the same order the Parcel constructor reads them: value, filters, then the
  // entity list.
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    new ParcelWriter(dest, flags)
      .writeString(value)
      .writeStringList(filters)
      .writeParcelableList(filterSettingParamElementEntities);
  }

  public static Creator<SettingsChoice> CREATOR = new Creator<SettingsChoice>() {

    @Override
    public SettingsChoice createFromParcel(Parcel source) {

      return new SettingsChoice(source);
    }

    @Override
    public SettingsChoice[] newArray(int size) {

      return new SettingsChoice[size];
    }
  };

  // Parcel Constructor
  private SettingsChoice(Parcel source) {
    // The entity list is read with FilterSettingParamElementEntity's own CREATOR, so that type
    // decides how each element is rebuilt.
    ParcelReader pr = new ParcelReader(source);

    value = pr.readString();
    filters = pr.readStringList();
    filterSettingParamElementEntities = pr.readParcelableList(FilterSettingParamElementEntity.CREATOR);
  }
}
