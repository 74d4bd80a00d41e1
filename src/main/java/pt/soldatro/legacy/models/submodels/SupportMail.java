/*
 * Describes a support contact with a label, email address, id and optional subject, read from JSON
 * and passed through a Parcel.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@SuppressWarnings({"unused"})
public class SupportMail implements DataModel {

  @Override
  public int describeContents() {

    return 0;
  }

  @JsonProperty("label")
  public String label;
  @JsonProperty("email")
  public String email;
  @JsonProperty("id")
  public String id;
  // Optional in the JSON; when it is absent the field stays null.
  @JsonProperty(required = false, value = "subject")
  public String subject;

  public SupportMail() {

  }

  // Field order must stay the same as in the Parcel constructor: label, email, id, subject.
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    new ParcelWriter(dest, flags)
        .writeString(label)
        .writeString(email)
        .writeString(id)
        .writeString(subject);
  }

  public static Creator<SupportMail> CREATOR = new Creator<SupportMail>() {

    @Override
    public SupportMail createFromParcel(Parcel source) {

      return new SupportMail(source);
    }

    @Override
    public SupportMail[] newArray(int size) {

      return new SupportMail[size];
    }
  };

  // Parcel Constructor
  private SupportMail(Parcel source) {
    // Reads back in writeToParcel's order, with subject last.
    ParcelReader pr = new ParcelReader(source);

    label = pr.readString();
    email = pr.readString();
    id = pr.readString();
    subject = pr.readString();
  }
}
