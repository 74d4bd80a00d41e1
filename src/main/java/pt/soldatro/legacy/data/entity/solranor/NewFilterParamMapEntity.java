/*
 * Groups the descriptions the backend sends for one filter parameter, with one slot per
 * presentation kind: range list, single choice, multiple choice, text, advice and boolean. Each
 * slot is a NewFilterParamMapElementEntity and is left null when the JSON omits it. The object
 * crosses a Parcel by writing the six slots in a fixed order that the Parcel constructor reads
 * back the same way.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NewFilterParamMapEntity implements Parcelable {

  @JsonProperty("list_range")
  public NewFilterParamMapElementEntity listRange;

  @JsonProperty("single_selection")
  public NewFilterParamMapElementEntity singleSelection;

  @JsonProperty("multi_selection")
  public NewFilterParamMapElementEntity multipleSelection;

  @JsonProperty("text")
  public NewFilterParamMapElementEntity text;

  @JsonProperty("advice")
  public NewFilterParamMapElementEntity advice;

  /**
   * The JSON key is "boolean", which Java can't use as a field name.
   */
  @JsonProperty("boolean")
  public NewFilterParamMapElementEntity bulean;


  public NewFilterParamMapEntity() {
  }


  @Override
  public String toString() {
    // Each slot prints through its own toString, and null slots print as "null".
    return "NewFilterParamMapEntity{" +
            "listRange=" + listRange +
            ", singleSelection=" + singleSelection +
            ", multipleSelection=" + multipleSelection +
            ", text=" + text +
            ", advice=" + advice +
            ", bulean=" + bulean +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is the contract with the Parcel constructor; reordering either side would
    // swap slots on read.
    dest.writeParcelable(this.listRange, flags);
    dest.writeParcelable(this.singleSelection, flags);
    dest.writeParcelable(this.multipleSelection, flags);
    dest.writeParcelable(this.text, flags);
    dest.writeParcelable(this.advice, flags);
    dest.writeParcelable(this.bulean, flags);
  }

  protected NewFilterParamMapEntity(Parcel in) {
    // All six reads use the element class's loader because every slot has that type.
    this.listRange = in.readParcelable(NewFilterParamMapElementEntity.class.getClassLoader());
    this.singleSelection = in.readParcelable(NewFilterParamMapElementEntity.class.getClassLoader());
    this.multipleSelection = in.readParcelable(NewFilterParamMapElementEntity.class.getClassLoader());
    this.text = in.readParcelable(NewFilterParamMapElementEntity.class.getClassLoader());
    this.advice = in.readParcelable(NewFilterParamMapElementEntity.class.getClassLoader());
    this.bulean = in.readParcelable(NewFilterParamMapElementEntity.class.getClassLoader());
  }

  public static final Creator<NewFilterParamMapEntity> CREATOR = new Creator<NewFilterParamMapEntity>() {
    @Override
    public NewFilterParamMapEntity createFromParcel(Parcel source) {
      return new NewFilterParamMapEntity(source);
    }

    @Override
    public NewFilterParamMapEntity[] newArray(int size) {
      return new NewFilterParamMapEntity[size];
    }
  };
}
