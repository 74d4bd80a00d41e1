/*
 * Holds one block of filter definitions from the backend: a map from parameter name to its
 * per-kind descriptions, plus a list of settings. Jackson fills it from "param_map" and
 * "settings_param". The Parcel form puts the settings list first and the map second.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

public class NewFilterResponseEntity implements Parcelable {

    /**
     * Map keys are the JSON object keys found under "param_map".
     */
    @JsonProperty("param_map")
    public Map<String, NewFilterParamMapEntity> paramMap;

    @JsonProperty("settings_param")
    public List<FilterSettingsParamEntity> filterSettingsParamEntity;

    public NewFilterResponseEntity() {
    }

    @Override
    public String toString() {
        return "NewFilterResponseEntity{" +
                "paramMap=" + paramMap +
                ", filterSettingsParamEntity=" + filterSettingsParamEntity +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The settings list and then the parameter map go into the parcel, and the Parcel constructor
      // reads them back in the same order.
      dest.writeTypedList(this.filterSettingsParamEntity);
      dest.writeMap(this.paramMap);
    }

    protected NewFilterResponseEntity(Parcel in) {
      // Reads must follow the write order, settings list first, or the map data would be read as
      // list data.
      this.filterSettingsParamEntity = in.createTypedArrayList(FilterSettingsParamEntity.CREATOR);
      // readHashMap always returns a HashMap and uses the given loader to rebuild the map's
      // values.
      this.paramMap = in.readHashMap(NewFilterParamMapEntity.class.getClassLoader());
    }

    public static final Creator<NewFilterResponseEntity> CREATOR = new Creator<NewFilterResponseEntity>() {
      @Override
      public NewFilterResponseEntity createFromParcel(Parcel source) {
        return new NewFilterResponseEntity(source);
      }

      @Override
      public NewFilterResponseEntity[] newArray(int size) {
        return new NewFilterResponseEntity[size];
      }
    };
}
