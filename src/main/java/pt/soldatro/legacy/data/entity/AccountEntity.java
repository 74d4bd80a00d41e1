/*
 * Account record filled by Jackson through the @JsonProperty names on its private fields. It has
 * getters only; unknown JSON keys are skipped, and null or empty values are left out when it is
 * serialized. Several JSON keys differ from the Java names, so the annotation string, not the
 * field name, decides the key on the wire.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AccountEntity {

    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("account_id")
    private String accountId;
    @JsonProperty("email")
    private String email;
    @JsonProperty("name")
    private String name;
    @JsonProperty("phone")
    private String phone;
    /**
     * Primitive booleans: a missing key reads as false, so a missing key and an explicit false
     * look the same; canPublish, professional and company work the same way.
     */
    @JsonProperty("phone_hidden")
    private boolean phoneHidden;
    @JsonProperty("profile_image")
    private String profileImage;
    /**
     * image holds a structured MediaEntity and is separate from the profile_image string above.
     */
    @JsonProperty("image")
    private MediaEntity image;
    @JsonProperty("region")
    private String region;
    @JsonProperty("commune")
    private String commune;

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @JsonProperty("creation_date")
    private String createdAt;

    @JsonProperty("can_publish")
    private boolean canPublish;

    @JsonProperty("professional")
    private boolean professional;

    /**
     * The JSON key is_company is stored in company and read back through isCompany.
     */
    @JsonProperty("is_company")
    private boolean company;

    @JsonProperty("is_pro_for")
    private String isProFor;

    @JsonProperty("since")
    private String since;

    @JsonProperty("facebook_account")
    private FacebookAccountEntity facebookAccount;

    /**
     * The JSON key tax_identifier is stored under the name identifier.
     */
    @JsonProperty("tax_identifier")
    private String identifier;

    @JsonProperty("gender")
    private String gender;

    /**
     * The JSON locations array becomes locationList, which is null when the key is absent.
     */
    @JsonProperty("locations")
    private List<LocationEntity> locationList;

    /**
     * pack_status is kept as the raw string statusPack.
     */
    @JsonProperty("pack_status")
    private String statusPack;

    // Getters.

    public String getUuid() {
        return uuid;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isPhoneHidden() {
        return phoneHidden;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRegion() {
        return region;
    }

    public String getCommune() {
        return commune;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isCanPublish() {
        return canPublish;
    }

    public boolean isProfessional() {
        return professional;
    }

    public boolean isCompany() {
        return company;
    }

    public String getIsProFor() {
        return isProFor;
    }

    public String getSince() {
        return since;
    }

    public MediaEntity getImage() {
        return image;
    }

    public FacebookAccountEntity getFacebookAccount() {
        return facebookAccount;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getGender() {
        return gender;
    }

    public List<LocationEntity> getLocationList() {
        return locationList;
    }

    public String getStatusPack() {
        return statusPack;
    }
}
