/*
 * Carries a social login token and its type, serialized to JSON without null fields and passed
 * through a Parcel in type-then-token order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@SuppressWarnings("unchecked")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SocialMediaAccount implements DataModel {

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Package-private, so only code in this package, or Jackson through the annotation, reaches it.
   */
  @JsonProperty(required = false, value = "token_type")
  String tokenType;
  @JsonProperty(required = false, value = "token")
  String authenticationToken;

  public SocialMediaAccount() {

  }

  /**
   * Leaves tokenType null, so NON_NULL inclusion omits "token_type" from the JSON.
   */
  public SocialMediaAccount(String authToken){
    this.authenticationToken = authToken;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    new ParcelWriter(dest, flags)
      .writeString(tokenType)
      .writeString(authenticationToken);
  }

  public static Parcelable.Creator<SocialMediaAccount> CREATOR = new Parcelable.Creator<SocialMediaAccount>() {

    @Override
    public SocialMediaAccount createFromParcel(Parcel source) {
      return new SocialMediaAccount(source);
    }

    @Override
    public SocialMediaAccount[] newArray(int size) {
      return new SocialMediaAccount[size];
    }
  };

  /**
   * Reads the token type before the token, the order writeToParcel writes them.
   */
  private SocialMediaAccount(Parcel source) {

    ParcelReader pr = new ParcelReader(source);

    this.tokenType = pr.readString();
    this.authenticationToken = pr.readString();
  }
}
