/*
 * Carries two metadata strings read from the JSON fields "contentid" and "category" and passes
 * them through a Parcel.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@SuppressWarnings("unused")
public class SPTMetaData implements DataModel {

  @Override
  public int describeContents() {
    return 0;
  }

  // METADATA
  @JsonProperty("contentid")
  public String sptContentId;
  @JsonProperty("category")
  public String sptCategory;

  public SPTMetaData() {

  }


  /**
   * Writes the category before the content id; the Parcel constructor reads in that same order, so
   * both must change together.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    ParcelWriter pw = new ParcelWriter(dest, flags);

    pw.writeString(sptCategory);
    pw.writeString(sptContentId);
  }

  public static Creator<SPTMetaData> CREATOR = new Creator<SPTMetaData>() {

    @Override
    public SPTMetaData createFromParcel(Parcel source) {
      return new SPTMetaData(source);
    }

    @Override
    public SPTMetaData[] newArray(int size) {
      return new SPTMetaData[size];
    }
  };

  /**
   * Reads in the order writeToParcel wrote: category first, then content id.
   */
  private SPTMetaData(Parcel source) {

    ParcelReader pr = new ParcelReader(source);

    sptCategory = pr.readString();
    sptContentId = pr.readString();
  }
}
