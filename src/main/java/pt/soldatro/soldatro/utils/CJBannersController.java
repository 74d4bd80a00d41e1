/*
 * A singleton that loads banner ads for list cells and view groups, wrapping each banner in a
 * centred LinearLayout before placing it. preloadBanner builds bannerAdView in advance. Its r
 * callback sets adLoaded only if that view is still the latest preload, and fills
 * waitingViewHolder if one is pending. The view-holder injectAd hands over the preloaded view
 * while adLoaded is set and then clears the flag. Otherwise it starts a fresh load and sets the
 * content from that load's r callback. The view-group injectAd always loads a new banner, and
 * detach resets the shared fields.
 */
package pt.soldatro.soldatro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.oblera.scm.nextgenapp.R;

import app.model.Category2;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.utils.AdvertisementController;
import pt.soldatro.legacy.utils.TypedViewHolder;

import timber.log.Timber;

public class CJBannersController extends AdvertisementController {

  /**
   * The holder to fill once the preloaded banner's r callback runs. It is cleared after filling
   * and whenever injectAd hands over the preloaded banner.
   */
  TypedViewHolder waitingViewHolder = null;
  private AdView bannerAdView;
  /**
   * True from the preloaded banner's r callback until injectAd uses it. While it is set,
   * preloadBanner returns without building a new view.
   */
  private boolean adLoaded = false;
  private SharedPreferences prefs = null;
  /**
   * The single shared instance, created by the first getInstance call.
   */
  private static CJBannersController instance;

  private static String bannerAdUnitId;
  private static String adViewAdUnitId;

  /**
   * Private, so instances come only from getInstance. Both banner placements are switched on here.
   */
  private CJBannersController() {
    setBannerInGrid(true);
    setBannerInAdView(true);
  }

  @Override
  public void detach() {
    super.detach();

    // Dropping the preloaded view and resetting the flag lets the next preloadBanner call build a
    // new banner from scratch.
    bannerAdView = null;
    adLoaded = false;
    bannerAdUnitId = "";
    adViewAdUnitId = "";
    waitingViewHolder = null;

  }

  /**
   * Returns an empty LinearLayout for a null banner, so callers always get a view to set.
   */
  private View wrapInLayout(final Context context, final View banner) {
    final LinearLayout layout = new LinearLayout(context);
    if (banner == null) {
      return layout;
    }
    layout.setGravity(Gravity.CENTER);
    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    // A view can have only one parent, and adding it elsewhere while attached throws. A banner
    // reused from an earlier wrapper is detached first, and this cast assumes that parent is a
    // LinearLayout.
    if (banner.getParent() != null) {
      ((LinearLayout) banner.getParent()).removeView(banner);
    }
    layout.addView(banner);
    return layout;
  }

  public static CJBannersController getInstance() {
    if (instance == null) {
      instance = new CJBannersController();
    }
    return instance;
  }

  @Override
  public void injectAd(final Context context, final TypedViewHolder viewHolder, final Category2 category, final RegionPathApiModel region) {
    // Example: once a preload's r callback has set adLoaded, this call takes the else branch and
    // uses the preloaded view. The next call finds the flag false and loads its own banner.
    if (!adLoaded) {

      final AdView adView = new AdView(context);
      // Screens whose screenLayout size is large or bigger get AdSize.l; all others get AdSize.m.
      final Boolean isLargeScreen = isLargeScreen(context);

      if (isLargeScreen){
        adView.setAdSize(AdSize.l);
      } else{
        adView.setAdSize(AdSize.m);
      }
      // This uses the ad-view unit id resource, which differs from the one preloadBanner uses.
      adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id_ad_view));

      final AdRequest adRequest = new AdRequest.Builder()
          .build();
      adView.loadAd(adRequest);
      adView.setAdListener(new AdListener() {
        @Override
        public void h() {
          super.h();
          Timber.d("onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          super.onAdFailedToLoad(loadAdError);
          Timber.d("onAdFailedToLoad");
        }

        @Override
        public void r() {
          super.r();
          Timber.d("onAdLoaded");
          // The wrapped view goes to the holder passed into this call, not to waitingViewHolder.
          final View view = CJBannersController.createBannerView(CJBannersController.this, context, adView);
          viewHolder.setContentView(view);
        }

        @Override
        public void s() {
          super.s();
          Timber.d("onAdOpened");
        }
      });
    } else {
      Timber.d("injecting ad");
      // Clearing adLoaded after the handover lets the next preloadBanner call build a fresh
      // banner.
      viewHolder.setContentView(wrapInLayout(context, bannerAdView));
      waitingViewHolder = null;
      adLoaded = false;
    }
  }

  @Override
  public void preloadBanner(final Context context, final String bannerId, final String bannerFallbackId) {
    // An unused preloaded banner is kept rather than replaced.
    if (adLoaded) {
      Timber.d("preloadBanner cancelled (ad loaded)");
      return;
    }

    Timber.d("pre-loading banner");
    bannerAdView = new AdView(context);
    final Boolean isLargeScreen = isLargeScreen(context);

    if (isLargeScreen){
      bannerAdView.setAdSize(AdSize.l);
    } else{
      bannerAdView.setAdSize(AdSize.m);
    }

    bannerAdView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
    // Captured so the callback can tell whether a newer preload has replaced bannerAdView since
    // this load began.
    final AdView loadingAdView = bannerAdView;
    bannerAdView.setAdListener(new AdListener() {
      @Override
      public void h() {
        super.h();
        Timber.d("onAdClosed");
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Timber.d("onAdFailedToLoad");
      }

      @Override
      public void r() {
        super.r();
        Timber.d("onAdLoaded");
        // Example: preload A starts, then preload B replaces bannerAdView before A's r callback
        // runs. A then sees B stored and returns without changing adLoaded or waitingViewHolder.
        if (getAdView(CJBannersController.this) != loadingAdView) {
          return;
        }
        // Marks the current preloaded banner ready, so the next view-holder injectAd call uses it.
        CJBannersController.setAdLoaded(CJBannersController.this, true);
        if (waitingViewHolder != null) {
          Log.e("CJBannersController","populating waiting view");
          final View view = createBannerView(CJBannersController.this,context, getAdView(CJBannersController.this));
          waitingViewHolder.setContentView(view);
          waitingViewHolder = null;

        }
      }

      @Override
      public void s() {
        super.s();
        Timber.d("onAdOpened");
      }
    });
    final AdRequest adRequest = new AdRequest.Builder()
        .build();
    bannerAdView.loadAd(adRequest);
  }

  @Override
  public void injectAd(final Context context, final ViewGroup viewGroup, final Category2 category, final RegionPathApiModel region) {
    Timber.d("injecting ad into a viewgroup");
    // Each call creates and loads its own banner, and it neither reads nor changes the shared
    // preload state.
    final AdView adView = new AdView(context);
    final Boolean isLargeScreen = isLargeScreen(context);

    if (isLargeScreen){
      adView.setAdSize(AdSize.l);
    } else{
      adView.setAdSize(AdSize.m);
    }

    adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id_ad_view));
    final AdRequest adRequest = new AdRequest.Builder()
        .build();
    adView.loadAd(adRequest);
    adView.setAdListener(new AdListener() {
      @Override
      public void h() {
        super.h();
        Timber.d("onAdClosed");
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Timber.d("onAdFailedToLoad");
      }

      @Override
      public void r() {
        super.r();
        Timber.d("onAdLoaded");
        final View view = createBannerView(CJBannersController.this, context, adView);
        // The banner is added to the group only from the r callback. bringToFront then raises the
        // banner within its wrapper layout.
        viewGroup.addView(view);
        adView.bringToFront();
      }

      @Override
      public void s() {
        super.s();
        Timber.d("onAdOpened");
      }
    });

  }

  /**
   * Package-level static accessors that the anonymous listeners use to reach this instance's
   * fields.
   */
  static AdView getAdView(CJBannersController cjBannersController) {
    return cjBannersController.bannerAdView;
  }

  static void setAdLoaded(CJBannersController cjBannersController, boolean value) {
    cjBannersController.adLoaded = value;
  }

  static View createBannerView(CJBannersController cjBannersController, Context context, View contentView) {
    return cjBannersController.wrapInLayout(context, contentView);
  }

  /**
   * Masks out the size bits of screenLayout and compares them. The size constants are ordered, so
   * both large and xlarge pass the test.
   */
  private Boolean isLargeScreen(final Context context) {
    return (context.getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }
}
