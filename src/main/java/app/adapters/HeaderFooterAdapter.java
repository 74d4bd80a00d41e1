/*
 * Wraps a subclass's data rows in a RecyclerView adapter that can add a header at position 0 and a
 * footer at the last position. When the advertisement controller enables listing banners, it also
 * places a banner at every multiple of the banner frequency. getItemCount and getItemViewType lay
 * out these extra positions, and onBindViewHolder takes them out again so subclasses get a plain
 * data index in bindItem. Position 0 can instead be a pole-ad or gallery row, decided from the
 * shared list manager.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.config.EnvironmentHolder;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.managers.list.SearchAdListManager;
import pt.soldatro.legacy.utils.AdvertisementController;
import pt.soldatro.legacy.utils.TypedViewHolder;
import pt.soldatro.common.legacy.ui.holders.SingleViewHolder;

public abstract class HeaderFooterAdapter<Holder extends TypedViewHolder, DataType> extends RecyclerView.Adapter<TypedViewHolder> {
    protected View footer;
    protected Context context;
    protected View header;
    private final AdvertisementController advertisement;

    public abstract void bindItem(TypedViewHolder viewHolder, int position);

    public abstract Holder createItemHolder(ViewGroup parent, int viewType);

    public abstract int getDataCount();

    public HeaderFooterAdapter(Context context) {
        this.advertisement = EnvironmentHolder.getEnvironment().getAdvertisementController();
        this.context = context;
    }

    /**
     * The footer is always the last position, after any banners.
     */
    protected boolean isFooterPosition(int position) {
        return footer != null && position == getItemCount() - 1;
    }

    protected boolean isHeaderPosition(int position) {
        return header != null && position == 0;
    }

    public final void onBindViewHolder(TypedViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TypedViewHolder.TYPE_HEADER:
                holder.setContentView(header);
                break;
            case TypedViewHolder.TYPE_ITEM:
                // Skip the banners shown every X items
                int offset = (header != null ? 1 : 0);
                // Each multiple of the frequency at or before this position is a banner. Example
                // with a header and frequency 5: position 6 has one banner (at 5) and the header
                // before it, so it binds data index 4; position 11 binds index 8.
                int advertisementOffset = 0;

                if (advertisement.isBannerInListing()) {
                    advertisementOffset = position / advertisement.getListingBannerFrequency();
                }

                bindItem(holder, position - offset - advertisementOffset);
                break;
            case TypedViewHolder.TYPE_ITEM_POLE:
            case TypedViewHolder.TYPE_GALLERY:
                // These types occur only at position 0, so no banner can come before them.
                bindItem(holder, position - (header != null ? 1 : 0));
                break;
            case TypedViewHolder.TYPE_FOOTER:
                holder.setContentView(footer);
                break;
            case TypedViewHolder.TYPE_BANNER:
                // The banner is targeted at the category and region of the current search.
                SearchAdListManager listManager = ServiceLocator.getListManager();

                advertisement.injectAd(
                        context,
                        holder,
                        listManager.getSearchParams().getCategory(),
                        listManager.getSearchParams().getRegion());
                break;
            default:
                break;
        }
    }

    public final int getItemCount() {
        // Take into account the header and footer
        int count = getDataCount() + (header != null ? 1 : 0) + (footer == null ? 0 : 1);

        // Add banner count if needing to show a banner every X items
        if (advertisement.isBannerInListing()) {
            // The banner count comes from the total that includes header and footer. For example,
            // 10 data rows with a header and footer give 12, plus 12/5 = 2 banners at frequency 5,
            // for 14. The frequency must be non-zero.
            count += count/advertisement.getListingBannerFrequency();
        }

        return count;
    }

    public int getItemViewType(int position) {
        // Header and footer are checked first, so neither position can become a banner.
        if (isHeaderPosition(position)) {
            return TypedViewHolder.TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            return TypedViewHolder.TYPE_FOOTER;
        } else {
            if (advertisement.isBannerInListing()) {
                // The position > 0 check keeps position 0 from being a banner when there is no
                // header.
                if (position % advertisement.getListingBannerFrequency() == 0 && position > 0) {
                    return TypedViewHolder.TYPE_BANNER;
                }
            }

            // Reached at position 0 only when there is no header; a non-empty pole-ad list wins
            // over the gallery check.
            if (position == 0 && EnvironmentHolder.getEnvironment().isPoleAdsEnabled() && ServiceLocator.getListManager().poleAds != null && !ServiceLocator.getListManager().poleAds.isEmpty()) {
                return TypedViewHolder.TYPE_ITEM_POLE;
            }

            // Assumes the first list manager item's model is an AdDetailsApiModel.
            if (position == 0 && EnvironmentHolder.getEnvironment().isGalleryEnabled() && !ServiceLocator.getListManager().isEmpty() && ServiceLocator.getListManager().getItem(position, true).getModel().isGallery()) {
                return TypedViewHolder.TYPE_GALLERY;
            }
        }

        return TypedViewHolder.TYPE_ITEM;
    }

    public final TypedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
        case TypedViewHolder.TYPE_HEADER:
        case TypedViewHolder.TYPE_FOOTER:
            // Header and footer get an empty full-width container, and their view is placed into
            // it by setContentView during binding.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new SingleViewHolder(linearLayout);
            case TypedViewHolder.TYPE_BANNER:
            LinearLayout container = new LinearLayout(context);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.CENTER;
            container.setLayoutParams(containerParams);

            return new SingleViewHolder(container);
            default:
                // The view type is passed on, so subclasses can build different holders for item,
                // pole and gallery rows.
                return this.createItemHolder(parent, viewType);
            }
    }

    public void setFooter(View footer) {
        this.footer = footer;

        // Gives the view LinearLayout params to match the LinearLayout container it is bound into.
        // No change notification is sent here.
        if (footer != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.footer.setLayoutParams(params);
        }
    }

    public void setHeader(View headerView) {
        this.header = headerView;

        // Same as setFooter: full width and wrapped height.
        if (headerView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.header.setLayoutParams(params);
        }
    }
}
