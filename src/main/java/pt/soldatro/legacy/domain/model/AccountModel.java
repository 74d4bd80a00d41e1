/*
 * Mutable account record that starts empty and is filled one field at a time through setters. It
 * nests a FacebookAccountModel and a MediaModel for the profile picture. The only reader is
 * getAccountId, which derives the id from accountPath, so that field must be set before the id is
 * asked for.
 */
package pt.soldatro.legacy.domain.model;

import java.util.List;

public class AccountModel {

    private boolean active;
    /**
     * Raw List, so any element type is accepted.
     */
    private List items;
    private boolean businessAccount;
    private boolean enabled;
    private boolean verified;
    private FacebookAccountModel facebookAccount;
    private MediaModel profileMedia;
    private String accountPath;
    private String avatarUrl;
    private String city;
    private String createdAt;
    private String displayName;
    private String language;
    private String name;
    private String nickname;
    private String phone;
    private String region;
    private String sessionId;
    private String token;
    private String updatedAt;
    private String website;
    private String zipCode;
    /**
     * Boxed, so null can mark a value that was never set, unlike the primitive booleans above,
     * which default to false.
     */
    private Boolean newsletter;
    private Boolean subscribed;

    public AccountModel() {
    }

    /**
     * Deletes every occurrence of "/private/accounts/" from the path, so "/private/accounts/42"
     * gives "42". A path without that text comes back unchanged. A null accountPath, which is the
     * value until setAccountPath runs, throws NullPointerException.
     */
    public String getAccountId() {
        return accountPath.replace("/private/accounts/", "");
    }

    public void setAccountPath(String accountPath) {
        this.accountPath = accountPath;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBusinessAccount(boolean business) {
        this.businessAccount = business;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFacebookAccount(FacebookAccountModel facebookAccount) {
        this.facebookAccount = facebookAccount;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsletter(Boolean newsletter) {
        this.newsletter = newsletter;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfileMedia(MediaModel profileMedia) {
        this.profileMedia = profileMedia;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSubscribed(Boolean subscriber) {
        this.subscribed = subscriber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setZipCode(String zc) {
        this.zipCode = zc;
    }


}
