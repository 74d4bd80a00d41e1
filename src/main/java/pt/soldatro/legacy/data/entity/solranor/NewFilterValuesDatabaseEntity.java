/*
 * Names a database source for filter values: a code for the source and a list of keys taken from
 * it, as in the sample JSON below. Jackson sets the private fields through their annotated names,
 * and the getters and setters expose them. The Parcelable methods write the code and then the
 * keys, in the order the Parcel constructor reads them.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NewFilterValuesDatabaseEntity implements Parcelable {

  /*
   "values_database":{
    "code":"Make",
    "keys":[
      "OPEL",
      "RENAULT"]},
   */
  @JsonProperty("code")
  private String code;

  @JsonProperty("keys")
  private List<String> keys;


  public NewFilterValuesDatabaseEntity() {
  }

  /**
   * Comma-joins the keys; a null list gives an empty string.
   */
  private String keyListToString(List<String> list){
    if (list != null) {
      return TextUtils.join(",",list);
    } else {
      return "";
    }
  }

  public String getCode() {
    return code;
  }

  public List<String> getKeys() {
    return keys;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setKeys(List<String> keys) {
    this.keys = keys;
  }

  @Override
  public String toString() {
    // A missing key list prints as empty text after "keys=".
    return "NewFilterValuesDatabaseEntity{" +
            "code='" + code + '\'' +
            ", keys=" + (getKeys() !=null ? keyListToString(getKeys()) : "") +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.code);
    // writeStringList accepts a null list, and createStringArrayList returns null for it, so a
    // missing key list stays null after a round trip.
    dest.writeStringList(this.keys);
  }

  protected NewFilterValuesDatabaseEntity(Parcel in) {
    this.code = in.readString();
    this.keys = in.createStringArrayList();
  }

  public static final Creator<NewFilterValuesDatabaseEntity> CREATOR = new Creator<NewFilterValuesDatabaseEntity>() {
    @Override
    public NewFilterValuesDatabaseEntity createFromParcel(Parcel source) {
      return new NewFilterValuesDatabaseEntity(source);
    }

    @Override
    public NewFilterValuesDatabaseEntity[] newArray(int size) {
      return new NewFilterValuesDatabaseEntity[size];
    }
  };
}
