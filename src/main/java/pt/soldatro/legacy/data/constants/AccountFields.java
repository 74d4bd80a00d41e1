/*
 * String keys for the fields of an account record: id, contact details, tax identifier, location,
 * profile images, publishing flags and professional data. Each key is a literal value, so renaming
 * a constant is harmless, but changing its string changes which field is read or written.
 */
package pt.soldatro.legacy.data.constants;

public class AccountFields {

    public static final String FIELD_ID = "account_id";
    /**
     * Same value as AccountsResponseFields.FIELD_ACCOUNT, so both constants match the same key.
     */
    public static final String FIELD_ACCOUNT = "account";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_PASSWORD = "password";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_PHONE = "phone";
    public static final String FIELD_IS_COMPANY = "is_company";
    /**
     * The key is "tax_identifier", not "identifier".
     */
    public static final String FIELD_IDENTIFIER = "tax_identifier";
    public static final String FIELD_REGION = "region";
    public static final String FIELD_COMMUNE = "commune";
    public static final String FIELD_GENDER = "gender";
    public static final String FIELD_AMI = "ami";
    /**
     * "image" and FIELD_PROFILE_IMAGE's "profile_image" are separate keys.
     */
    public static final String FIELD_MEDIA_PICTURE = "image";
    public static final String FIELD_CAN_PUBLISH = "can_publish";
    public static final String FIELD_FACEBOOK_ACCOUNT = "facebook_account";
    public static final String FIELD_PHONE_HIDDEN = "phone_hidden";
    /**
     * The creation key is "creation_date", separate from FIELD_SINCE's "since".
     */
    public static final String FIELD_CREATED_AT = "creation_date";
    public static final String FIELD_SINCE = "since";
    public static final String FIELD_UUID = "uuid";
    public static final String FIELD_PROFILE_IMAGE = "profile_image";
    public static final String FIELD_IS_PRO_FOR = "is_pro_for";
    public static final String FIELD_PACK_STATUS = "pack_status";
    public static final String FIELD_LOCATIONS = "locations";
    public static final String FIELD_PROFESSIONAL = "professional";
}
