/*
 * Adds a user comment and a saved-ad id to the ad inherited from AdDetailsApiModel, and moves all
 * three through a Parcel.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * This class represents a saved ad
 */
public class SavedAd extends AdDetailsApiModel {

  // EXTRA INFORMATION
  @JsonProperty("comment")
  public String comment;
  @JsonProperty("saved_ad_id")
  public String saved_ad_id;

  public SavedAd() {}

  /**
   * Leaves the ad unset and uses an empty comment rather than null.
   */
  public SavedAd(String saved_ad_id) {

    this.saved_ad_id = saved_ad_id;
    this.comment = "";
  }

  public SavedAd(Ad ad, String comment, String saved_ad_id){

    this.ad = ad;
    this.comment = comment;
    this.saved_ad_id = saved_ad_id;
  }

  /**
   * Marked JsonIgnore, so this getter adds no property to the JSON output.
   */
  @JsonIgnore
  @Override
  public Ad getAd() {
    return ad;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes only the ad, comment and id, in the same order the Parcel constructor reads them back.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    ParcelWriter pw = new ParcelWriter(dest, flags);

    pw.writeParcelable(ad);
    pw.writeString(comment);
    pw.writeString(saved_ad_id);
  }

  public static Creator<SavedAd> CREATOR = new Creator<SavedAd>() {

    @Override
    public SavedAd createFromParcel(Parcel source) {

      return new SavedAd(source);
    }

    @Override
    public SavedAd[] newArray(int size) {

      return new SavedAd[size];
    }
  };

  // PARCEL CONSTRUCTOR
  private SavedAd(Parcel source) {

    ParcelReader pr = new ParcelReader(source);

    ad = pr.readParcelable(Ad.class);
    comment = pr.readString();
    saved_ad_id = pr.readString();
  }
}
