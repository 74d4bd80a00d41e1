/*
 * Holds one label and value pair read by Jackson and carries it through Parcels. writeToParcel and
 * the Parcel constructor must handle label then value in the same order, or the two strings come
 * back swapped.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a filter field's "values_list": the label shown and the value sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewFilterValueListEntity implements Parcelable {

  @JsonProperty("label")
  private String label;

  @JsonProperty("value")
  private String value;

  /**
   * Jackson needs this empty constructor to build the object before filling the annotated fields.
   */
  public NewFilterValueListEntity() {
  }

  public String getLabel() {
    return label;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "NewFilterValueListEntity{" +
            "label='" + label + '\'' +
            ", value='" + value + '\'' +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Label is written before value; the Parcel constructor reads them back in this order.
    dest.writeString(this.label);
    dest.writeString(this.value);
  }

  protected NewFilterValueListEntity(Parcel in) {
    this.label = in.readString();
    this.value = in.readString();
  }

  /**
   * Android looks up this field by the name CREATOR to rebuild the object from a Parcel.
   */
  public static final Creator<NewFilterValueListEntity> CREATOR = new Creator<NewFilterValueListEntity>() {
    @Override
    public NewFilterValueListEntity createFromParcel(Parcel source) {
      return new NewFilterValueListEntity(source);
    }

    @Override
    public NewFilterValueListEntity[] newArray(int size) {
      return new NewFilterValueListEntity[size];
    }
  };
}
