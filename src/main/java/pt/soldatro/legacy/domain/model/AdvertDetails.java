/*
 * Holds the details of one advert as mutable state that is filled in only through setters. The
 * fields are plain text, flags, the seller, the location and a list of attachments. Prices and all
 * timestamps are kept as strings, so this class does no parsing or formatting. Featured and active
 * use the boxed Boolean type, so they can be null, meaning unset. The other flags are primitive
 * booleans and default to false.
 */
package pt.soldatro.legacy.domain.model;

import java.util.List;

public class AdvertDetails {

    private String title;
    private boolean published;
    private String city;
    private String district;
    private String price;
    private String category;
    private boolean negotiable;
    private String email;
    /**
     * The list passed to setAttachments is kept by reference, so later changes the caller makes to
     * that list show up here.
     */
    private List<Attachment2> attachments;
    private String createdAt;
    private String updatedAt;
    private String slug;
    private String expiresAt;
    private boolean highlighted;
    private boolean sponsored;
    private String phone;
    private String description;
    private String subtitle;
    private String url;
    private Seller seller;
    private Location2 location;
    /**
     * Nullable, unlike the primitive published, highlighted and sponsored flags, so it can record
     * that no value was set.
     */
    private Boolean featured;
    private Boolean active;
    private String reference;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNegotiable(boolean negotiable) {
        this.negotiable = negotiable;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLocation(Location2 location) {
        this.location = location;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setAttachments(List<Attachment2> attachments) {
        this.attachments = attachments;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
