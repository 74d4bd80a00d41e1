/*
 * Models an account that Jackson reads and writes as JSON, and that is passed between Android
 * components as a Parcel. Location data arrives as a "locations" array, which the @JsonCreator
 * constructor wraps in a RegionPathApiModel kept outside JSON; getLocations unwraps it again when
 * serializing. writeToParcel and the Parcel constructor share one fixed order of 20 values that
 * must stay in step. A copy constructor duplicates the nested objects, and toAccountModel hands
 * the fields to an AdvertDetails domain object.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import pt.soldatro.legacy.domain.model.AdvertDetails;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.deserializers.BooleanDeserializer;
import pt.soldatro.legacy.models.submodels.social_accounts.FacebookAccount;
import pt.soldatro.legacy.models.submodels.social_accounts.GoogleAccount;
import pt.soldatro.legacy.models.submodels.social_accounts.TwitterAccount;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * Represents an Account
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Account implements DataModel {

    /**
     * Shared by the isProFor annotation so the JSON key is defined in one place.
     */
    private static final String PROPERTY_IS_PRO_FOR = "is_pro_for";

    @JsonProperty(required = false, value = "account_id")
    public String accountId;

    @JsonProperty(required = false, value = "email")
    public String email;

    @JsonProperty(required = false, value = "name")
    public String name;

    @JsonProperty(required = false, value = "profile_image")
    public String profileImage;

    @JsonProperty(required = false, value = "phone")
    public String phone;

    @JsonProperty(required = false, value = "tax_identifier")
    public String identifier_number;

    @JsonProperty(required = false, value = "ami")
    public String ami;

    @JsonProperty(defaultValue = "false", required = false, value = "phone_verified")
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean phoneVerified;

    @JsonProperty(required = false, value = "phone_hidden")
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean phoneHidden;

    /**
     * Starts false and is overwritten only when JSON supplies the key, or by the copy and Parcel
     * constructors.
     */
    @JsonProperty(required = false, value = "professional")
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean professional = false;

    /**
     * Starts true, so an account whose JSON omits "can_publish" is treated as able to publish.
     */
    @JsonProperty(required = false, value = "can_publish")
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean canPublish = true;

    @JsonProperty(required = false, value = PROPERTY_IS_PRO_FOR)
    public String isProFor;

    @JsonProperty(required = false, value = "twitter_account")
    public TwitterAccount twitterAccount;

    @JsonProperty(required = false, value = "facebook_account")
    public FacebookAccount facebookAccount;

    @JsonProperty(required = false, value = "google_account")
    public GoogleAccount googleAccount;

    @JsonIgnore
    private RegionPathApiModel region;

    /**
     * Returns null when no region is set, and NON_EMPTY then leaves "locations" out of the output.
     */
    @JsonProperty(required = false, value = "locations")
    public RegionNode[] getLocations() {
        return region != null ? region.getLocations() : null;
    }

    @JsonProperty(required = false, value = "image")
    public MediaData image;

    @JsonProperty(required = false, value = "uuid")
    public String uuid;

    @JsonProperty(required = false, value = "deletion_in_progress")
    public Boolean deletionInProgress;

    @JsonProperty(required = false, value = "takeout_in_progress")
    public Boolean takeoutInProgress;

    /**
     * Splits accountId on "/" and keeps the last piece. For example, "accounts/42" gives "42", and
     * "accounts/42/" also gives "42" because split drops trailing empty strings. An id with no
     * slash comes back unchanged, and accountId must not be null.
     */
    @JsonIgnore
    public String getCleanId(){
        String[] array = this.accountId.split("/");
        return array[array.length-1];
    }

    /**
     * Defaults to an empty string rather than null, so the value is never null unless JSON or a
     * Parcel sets it to null.
     */
    @JsonProperty(required = false, value = "notifications")
    public String notifications = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the values in this order: seven strings, three Booleans, a string, five
        // parcelables, a string, two Booleans and a final string. The Parcel constructor must read
        // them in the same sequence and with the same types.
        new ParcelWriter(dest, flags)
                .writeString(accountId)
                .writeString(email)
                .writeString(name)
                .writeString(profileImage)
                .writeString(phone)
                .writeString(identifier_number)
                .writeString(ami)
                .writeBoolean(phoneHidden)
                .writeBoolean(professional)
                .writeBoolean(canPublish)
                .writeString(isProFor)
                .writeParcelable(twitterAccount)
                .writeParcelable(facebookAccount)
                .writeParcelable(googleAccount)
                .writeParcelable(region)
                .writeParcelable(image)
                .writeString(uuid)
                .writeBoolean(deletionInProgress)
                .writeBoolean(takeoutInProgress)
                .writeString(notifications);
    }

    public static Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    /**
     * Jackson builds accounts through this constructor and sets the other properties afterwards. A
     * region is created only for a non-null, non-empty array, so "locations": [] leaves region
     * null.
     */
    @JsonCreator
    public Account(
            @JsonProperty(required = false, value = "locations") RegionNode[] locations) {
        if (locations != null && locations.length > 0) {
            this.region = new RegionPathApiModel(locations);
        }
    }

    @JsonIgnore
    public RegionPathApiModel getRegion() {
        return region;
    }

    /**
     * True when any of image, facebookAccount or googleAccount is present, and false only when all
     * three are null.
     */
    public boolean hasImage(){
        return !(image == null && facebookAccount == null && googleAccount == null);
    }

    @JsonIgnore
    public void setRegion(RegionPathApiModel region) {
        this.region = region;
    }

    /**
     * Converts this class into its domain model
     * Please note that not all the information will be converted
     * @return the domain model
     */
    @JsonIgnore
    public AdvertDetails toAccountModel() {

        // The fields go to setters with unrelated names, for example accountId to title, email to
        // price and isProFor to email. twitterAccount, googleAccount, ami and phoneVerified are
        // not passed on.
        AdvertDetails account = new AdvertDetails();
        account.setTitle(accountId);
        account.setPublished(canPublish);
        account.setPrice(email);
        account.setEmail(isProFor);
        account.setCreatedAt(name);
        account.setUpdatedAt(profileImage);
        account.setExpiresAt(phone);
        account.setHighlighted(phoneHidden);
        account.setPhone(identifier_number);
        account.setSponsored(professional);
        account.setFeatured(deletionInProgress);
        account.setActive(takeoutInProgress);
        account.setReference(notifications);
        // Region, Facebook account and image are each converted only when present, so the matching
        // AdvertDetails values stay unset otherwise.
        if (this.region != null) {
            account.setDescription(region.getLabel());
        }
        account.setSubtitle(uuid);
        if (this.facebookAccount != null) {
            account.setSeller(this.facebookAccount.toFacebookAccountModel());
        }
        if (image != null) {
            account.setLocation(this.image.toMediaModel());
        }

        return account;
    }

    /**
     * Leaves region null and keeps the field initializers: professional false, canPublish true,
     * notifications "".
     */
    public Account() {

    }

    /**
     * Strings and Booleans are copied by reference, and nested objects are rebuilt through their
     * own constructors. phoneHidden and professional are copied only when non-null, so a source
     * whose professional is null leaves this copy at false. canPublish, however, is copied as is,
     * so null carries over.
     */
    public Account(Account account) {
        this.accountId = account.accountId;
        this.email = account.email;
        this.name = account.name;
        this.profileImage = account.profileImage;
        this.phone = account.phone;
        this.identifier_number = account.identifier_number;
        this.ami = account.ami;
        this.canPublish = account.canPublish;
        this.uuid = account.uuid;
        this.isProFor = account.isProFor;
        this.deletionInProgress = account.deletionInProgress;
        this.takeoutInProgress = account.takeoutInProgress;
        this.notifications = account.notifications;
        if (account.facebookAccount != null) {
            this.facebookAccount = new FacebookAccount(account.facebookAccount);
        }
        if (account.googleAccount != null) {
            this.googleAccount = new GoogleAccount(account.googleAccount);
        }
        if (account.twitterAccount != null) {
            this.twitterAccount = new TwitterAccount();
        }
        if (account.image != null) {
            this.image = new MediaData(account.image);
        }
        if (account.region != null) {
            this.region = new RegionPathApiModel(account.region);
        }
        if (account.phoneHidden != null) {
            this.phoneHidden = account.phoneHidden;
        }
        if (account.professional != null) {
            this.professional = account.professional;
        }


    }

    /**
     * Reads the 20 values in writeToParcel's order and overwrites the field initializers with
     * whatever was parceled, including null notifications.
     */
    protected Account(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        accountId = parcelReader.readString();
        email = parcelReader.readString();
        name = parcelReader.readString();
        profileImage = parcelReader.readString();
        phone = parcelReader.readString();
        identifier_number = parcelReader.readString();
        ami = parcelReader.readString();
        phoneHidden = parcelReader.readBoolean();
        professional = parcelReader.readBoolean();
        canPublish = parcelReader.readBoolean();
        isProFor = parcelReader.readString();
        twitterAccount = parcelReader.readParcelable(TwitterAccount.class);
        facebookAccount = parcelReader.readParcelable(FacebookAccount.class);
        googleAccount = parcelReader.readParcelable(GoogleAccount.class);
        region = parcelReader.readParcelable(RegionPathApiModel.class);
        image = parcelReader.readParcelable(MediaData.class);
        uuid = parcelReader.readString();
        deletionInProgress = parcelReader.readBoolean();
        takeoutInProgress = parcelReader.readBoolean();
        notifications = parcelReader.readString();
    }
}
