/*
 * Read-only view of a listing for display: identity, title, price, location, seller, highlight
 * flags and review state, passed between Android components as a Parcelable.
 */
package pt.soldatro.core.models;

import android.content.Context;
import android.os.Parcelable;

public interface AdType extends Parcelable {
    public String getAdPublicId();

    public String getAdTitle();

    public String getAdPrice();

    public String getAdId();

    public String getAdLocation();

    public boolean getAdIsUrgent();

    public boolean getAdIsPriceHighlighted();

    /**
     * Takes a Context, so the date text depends on the caller's resources.
     */
    public String getAdDate(Context context);

    public String getAdSellerName();

    /**
     * The thumbnail URL depends on the listing view type.
     */
    public String getAdThumbnailUrl(ListingViewType listingViewType);

    public String getAdLastContact();

    public String getAdCategoryUrl();

    public boolean getAdIsPro();

    public boolean getAdHasShop();

    public boolean isInactive();

    public boolean isPendingReview();

}
