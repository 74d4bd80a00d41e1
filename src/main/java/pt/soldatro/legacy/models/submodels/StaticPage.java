/*
 * Describes a static page entry by label, icon, URL and id, read from JSON and passed through a
 * Parcel.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class StaticPage implements DataModel {

  @Override
  public int describeContents() {

    return 0;
  }

  @JsonProperty("label")
  public String label;
  @JsonProperty("icon")
  public String icon;
  @JsonProperty("url")
  public String url;
  @JsonProperty("id")
  public String id;

  public StaticPage() {

  }

  /**
   * Writes label, icon, url and id in that order; the Parcel constructor must read them back in
   * the same order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    new ParcelWriter(dest, flags)
        .writeString(label)
        .writeString(icon)
        .writeString(url)
        .writeString(id);
  }

  public static Creator<StaticPage> CREATOR = new Creator<StaticPage>() {

    @Override
    public StaticPage createFromParcel(Parcel source) {

      return new StaticPage(source);
    }

    @Override
    public StaticPage[] newArray(int size) {

      return new StaticPage[size];
    }
  };

  // Parcel Constructor
  private StaticPage(Parcel source) {
    // Mirrors writeToParcel's field order exactly; a mismatch would shift every later string.
    ParcelReader pr = new ParcelReader(source);

    label = pr.readString();
    icon = pr.readString();
    url = pr.readString();
    id = pr.readString();
  }
}
