/*
 * Loads one banner ad ahead of time for a category and region pair, and hands it to a list item
 * when `injectAd(Context, TypedViewHolder, …)` is called. If the banner is still loading, that
 * holder waits in `waitingHolder` and is filled from `onAdLoaded`. The holder path gives out no ad
 * while the stored IAB TCF vendor consent string is missing or "0". `preloadBanner` is meant to
 * run before the holder `injectAd`. `detach` clears the shared state so the next preload starts
 * fresh. The `ViewGroup` overload works on its own: it builds a full-width adaptive banner each
 * time and appends it to the container once it loads.
 */
package app.ad.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.oblera.scm.nextgenapp.R;

import java.text.Normalizer;

import timber.log.Timber;
import app.model.Category2;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.utils.AdvertisementController;
import pt.soldatro.legacy.utils.TypedViewHolder;

public class BannerAdController extends AdvertisementController {
    /**
     * Created on the first `getInstance` call and reused after that; the constructor is private so
     * no other instance exists.
     */
    private static BannerAdController instance = null;

    private AdView bannerView;

    /**
     * The list item waiting for the preloaded banner. Only one can wait, so a later `injectAd`
     * call replaces an earlier one.
     */
    TypedViewHolder waitingHolder = null;

    /**
     * True only after the current `bannerView` reports `onAdLoaded`. Reset on every new preload,
     * on `detach`, and when consent is missing.
     */
    private boolean adLoaded = false;

    /**
     * Slugs from the last preload, compared case-insensitively to skip reloading the same banner;
     * `detach` blanks them.
     */
    private static String lastCategory;
    private static String lastRegion;

    private SharedPreferences preferences = null;

    private BannerAdController() {
        setBannerInGrid(true);
        setBannerInAdView(true);
    }

    /**
     * A View can have only one parent, and Android throws if it is added while still attached. The
     * shared banner is moved out of any previous holder's layout before being re-added. A null
     * view yields an empty layout.
     */
    private View wrapInLayout(Context ctx, View view) {
        LinearLayout ll = new LinearLayout(ctx);

        if (view == null) return ll;

        ll.setGravity(Gravity.CENTER);

        if (view.getParent() != null)
            ((LinearLayout) view.getParent()).removeView(view);
        ll.addView(view);

        return ll;
    }

    /**
     * The width is in dp; the height is picked by the SDK for an anchored banner in the current
     * orientation.
     */
    private AdSize createAdSize(Context ctx, int forceWidth) {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, forceWidth);
    }

    public static BannerAdController getInstance() {
        if (instance == null)
            instance = new BannerAdController();

        return instance;
    }

    /**
     * NFD splits accented letters into base letter plus combining mark, and the regex drops the
     * marks: "São" becomes "Sao".
     */
    private static String stripAccents(String s) {
        return s == null ? null : Normalizer.normalize(s, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Trace: "Póvoa de Varzim" becomes "Povoa de Varzim", then "Povoa-de-Varzim", then
     * "PovoadeVarzim", because the second replace also removes the hyphens.
     */
    public String toSlug(String name) {
        String slug = stripAccents(name);

        slug = slug.replace(" ", "-");

        slug = slug.replaceAll("[^A-Za-z0-9]", "");

        return slug;
    }

    @Override
    public void detach() {
        // Dropping the banner and waiting holder makes later holder injections wait for a new
        // preload. Blanking the slugs keeps the next preload from being skipped.
        super.detach();

        bannerView = null;
        adLoaded = false;
        lastCategory = "";
        lastRegion = "";

        waitingHolder = null;
    }

    @Override
    public void injectAd(final Context context, TypedViewHolder holder, Category2 category, RegionPathApiModel region) {
        // Preferences are fetched once from the first holder's context and reused.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(holder.itemView.getContext());
        }

        if (preferences != null) {
            // A missing key reads as "0", so no consent string means no ad. Clearing `adLoaded`
            // also forces the next `preloadBanner` to reload even for the same slugs.
            String s = preferences.getString("IABTCF_VendorConsents", "0");

            if (s.equals("0")) {
                adLoaded = false;
                waitingHolder = null;
                return;
            }
        }

        // A loaded banner is shown at once. Otherwise the holder is kept so `onAdLoaded` can fill
        // it later.
        if (adLoaded) {
            Timber.d("injecting ad");
            holder.setContentView(wrapInLayout(context, bannerView));
            waitingHolder = null;
        } else {
            Timber.d("inject: ad not loaded yet. waiting");
            waitingHolder = holder;
        }
    }

    @Override
    public void preloadBanner(final Context context, String categoryName, String regionName) {
        String category;
        String region;

        // A null name maps to "Todas"; any other name is slugged, so `lastCategory` and
        // `lastRegion` always hold one of these forms.
        if (categoryName == null)
            category = "Todas";
        else
            category = toSlug(categoryName);

        if (regionName == null)
            region = "Todas";
        else
            region = toSlug(regionName);

        // do not preload if an ad is already loaded for the same category and region
        if (adLoaded && category.equalsIgnoreCase(lastCategory) && region.equalsIgnoreCase(lastRegion)) {
            Timber.d("preloadBanner cancelled (ad loaded)");
            return;
        }

        Timber.d("pre-loading banner");

        // State is recorded before the request so that holder injections made during loading wait
        // instead of showing the old banner.
        lastCategory = category;
        lastRegion = region;
        adLoaded = false;

        bannerView = new AdView(context);
        // `AdSize.BANNER` is 320 dp wide, so the adaptive banner is sized for 320 dp rather than
        // the screen width.
        bannerView.setAdSize(createAdSize(context, AdSize.BANNER.getWidth()));
        bannerView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Timber.d("onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failure only logs. `adLoaded` stays false, so a waiting holder stays parked
                // until a later load succeeds or `detach` runs.
                super.onAdFailedToLoad(error);
                Timber.d("onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Timber.d("onAdLoaded");

                // Set first so that holder injections after this point take the immediate path.
                adLoaded = true;

                if (waitingHolder != null) {
                    Log.e("AppBannersController", "populating waiting view");
                    View view = wrapInLayout(context, bannerView);
                    waitingHolder.setContentView(view);
                    waitingHolder = null;
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Timber.d("onAdOpened");
            }
        });

        bannerView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void injectAd(final Context context, final ViewGroup container, Category2 category, RegionPathApiModel region) {
        Timber.d("injecting ad into a viewgroup");

        final AdView adView = new AdView(context);

        // Converts screen pixels to dp: 1080 px at density 3.0 gives a 360 dp wide banner.
        adView.setAdSize(createAdSize(context, (int) (context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density)));
        // Uses a different ad unit from the preloaded banner.
        adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id_ad_view));
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Timber.d("onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Timber.d("onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Timber.d("onAdLoaded");

                // The container receives a view only after a successful load; on failure nothing
                // is added.
                View ll = wrapInLayout(context, adView);

                container.addView(ll);
                adView.bringToFront();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Timber.d("onAdOpened");
            }
        });
    }
}
