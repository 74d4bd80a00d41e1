/*
 * Holds one filter parameter as the backend describes it: a label, a parameter key, presentation
 * and format hints, a location key, a required flag, an optional list of choices and an optional
 * database-backed value source. Jackson fills the public fields from JSON by the property names
 * shown. The Parcelable methods move the same fields through an Android Parcel in a fixed order
 * that the Parcel constructor mirrors.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class NewFilterParamMapElementEntity  implements Parcelable {
  /*
  "list_range":{
    "label":"Ano - de",
    "param_key":"FromYear",
    "presentation":"min",
    "format":"std",
    "location_key":"ro",
    "required":false,
    "values_list":[],
    "values_database":{}
  }
  */

  @JsonProperty("label")
  public String label;

  @JsonProperty("param_key")
  public String paramKey;

  @JsonProperty("presentation")
  public String presentation;


  @JsonProperty("format")
  public String format;

  @JsonProperty("location_key")
  public String locationKey;


  @JsonProperty("required")
  public boolean required;


  @JsonProperty("values_list")
  public List<NewFilterValueListEntity> valuesList;


  @JsonProperty("values_database")
  public NewFilterValuesDatabaseEntity valuesDatabase;


  public NewFilterParamMapElementEntity() {
  }

  /**
   * Joins each item's toString with commas; a null list gives an empty string rather than "null".
   */
  private String stringListToString(List<NewFilterValueListEntity> list){
    if (list != null) {
      List<String> returnList = new ArrayList<>();
      for (NewFilterValueListEntity entity: list) {
        returnList.add(entity.toString());
      }
      return TextUtils.join(",",returnList);
    } else {
      return "";
    }
  }

  @Override
  public String toString() {
    // A missing value source prints as empty text, and the choice list goes through
    // stringListToString.
    return "NewFilterParamMapElementEntity{" +
            "label='" + label + '\'' +
            ", paramKey='" + paramKey + '\'' +
            ", presentation='" + presentation + '\'' +
            ", format='" + format + '\'' +
            ", locationKey='" + locationKey + '\'' +
            ", required=" + required +
            ", valuesList=" + stringListToString(valuesList) +
            ", valuesDatabase=" + (valuesDatabase != null ? valuesDatabase.toString() : "") +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here must match the Parcel constructor exactly, because Parcel reads are
    // positional.
    dest.writeString(this.label);
    dest.writeString(this.paramKey);
    dest.writeString(this.presentation);
    dest.writeString(this.format);
    dest.writeString(this.locationKey);
    // The flag goes as one byte, 1 for true and 0 for false, and any non-zero byte reads back as
    // true.
    dest.writeByte(this.required ? (byte) 1 : (byte) 0);
    dest.writeTypedList(this.valuesList);
    // writeParcelable also records the class name and accepts null, so readParcelable can rebuild
    // the object or give null back.
    dest.writeParcelable(this.valuesDatabase, flags);
  }

  protected NewFilterParamMapElementEntity(Parcel in) {
    this.label = in.readString();
    this.paramKey = in.readString();
    this.presentation = in.readString();
    this.format = in.readString();
    this.locationKey = in.readString();
    this.required = in.readByte() != 0;
    // A null list written by writeTypedList comes back as null, not as an empty list.
    this.valuesList = in.createTypedArrayList(NewFilterValueListEntity.CREATOR);
    this.valuesDatabase = in.readParcelable(NewFilterValuesDatabaseEntity.class.getClassLoader());
  }

  public static final Creator<NewFilterParamMapElementEntity> CREATOR = new Creator<NewFilterParamMapElementEntity>() {
    @Override
    public NewFilterParamMapElementEntity createFromParcel(Parcel source) {
      return new NewFilterParamMapElementEntity(source);
    }

    @Override
    public NewFilterParamMapElementEntity[] newArray(int size) {
      return new NewFilterParamMapElementEntity[size];
    }
  };
}
