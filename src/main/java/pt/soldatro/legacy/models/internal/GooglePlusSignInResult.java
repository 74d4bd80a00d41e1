/*
 * Mutable holder for the result of a sign-in: a token, an email, a display name and a profile
 * image URL. The constructor sets all four as given, without checks, and each has its own getter
 * and setter, so any of them may be null or replaced later.
 */
package pt.soldatro.legacy.models.internal;

public class GooglePlusSignInResult {
    private String mToken;
    private String mEmail;
    private String mDisplayName;
    private String mProfileImageUrl;

    public GooglePlusSignInResult(String token, String email, String displayName, String profileImageUrl) {
        this.mToken = token;
        this.mEmail = email;
        this.mDisplayName = displayName;
        this.mProfileImageUrl = profileImageUrl;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getProfileImageUrl() {
        return mProfileImageUrl;
    }

    public String getToken() {
        return mToken;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.mProfileImageUrl = profileImageUrl;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

}
