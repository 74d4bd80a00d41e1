/*
 * Top-level filter response that pairs two filter blocks, one under "list" and one under "newad",
 * both marked required for Jackson. The entity crosses a Parcel by writing both blocks in order
 * and reading them back in that same order.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NewFilterResponseMainEntity implements Parcelable{


  @JsonProperty(value = "list", required = true)
  public NewFilterResponseEntity listingFilters;

  @JsonProperty(value = "newad", required = true)
  public NewFilterResponseEntity newAdFilters;

  public NewFilterResponseMainEntity() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable accepts a null block, and the constructor must read the two blocks in this
    // sequence.
    dest.writeParcelable(this.listingFilters, flags);
    dest.writeParcelable(this.newAdFilters, flags);
  }

  protected NewFilterResponseMainEntity(Parcel in) {
    // Each block is rebuilt by readParcelable from the class name recorded when it was written.
    this.listingFilters = in.readParcelable(NewFilterResponseParamMapEntity.class.getClassLoader());
    this.newAdFilters = in.readParcelable(NewFilterResponseParamMapEntity.class.getClassLoader());
  }

  public static final Creator<NewFilterResponseMainEntity> CREATOR = new Creator<NewFilterResponseMainEntity>() {
    @Override
    public NewFilterResponseMainEntity createFromParcel(Parcel source) {
      return new NewFilterResponseMainEntity(source);
    }

    @Override
    public NewFilterResponseMainEntity[] newArray(int size) {
      return new NewFilterResponseMainEntity[size];
    }
  };
}
