/*
 * Holds banner-placement flags and an attach state for ads, plus empty preload and injectAd hooks
 * that subclasses can override to place banners. attach and detach toggle a flag that gates only
 * the listing banner: isBannerInListing needs both the listing flag and attachment, while the
 * ad-view and grid flags come back exactly as set.
 */
package pt.soldatro.legacy.utils;

import android.content.Context;
import android.view.ViewGroup;

import app.model.Category2;

import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.Ad;

public abstract class AdvertisementController {
	private boolean bannerInAdView;
	private boolean bannerInGrid;
	private boolean attached;
	protected boolean listing_banner = false;
	/**
	 * Defaults to 36 until setListingBannerFrequency changes it; within this class it is only read
	 * by the getter.
	 */
	protected int listing_banner_frequency = 36;

	public void attach() {
		attached = true;
	}

	public void detach() {
		attached = false;
	}

	public int getListingBannerFrequency() {
		return listing_banner_frequency;
	}

	public boolean isBannerInAdView() {
		return bannerInAdView;
	}

	public boolean isBannerInGrid() {
		return bannerInGrid;

	}

	public boolean isBannerInListing() {
		return listing_banner && attached;
	}

	public void setBannerInAdView(boolean bannerInAdView) {
		this.bannerInAdView = bannerInAdView;
	}

	public void setBannerInGrid(boolean bannerInGrid) {
		this.bannerInGrid = bannerInGrid;
	}

	public void setListingBanner(boolean listing_banner) {
		this.listing_banner = listing_banner;
	}

	public void setListingBannerFrequency(int listing_banner_frequency) {
		this.listing_banner_frequency = listing_banner_frequency;
	}

	public void preloadBanner(Context context, String cj_page_name, String type) {
	}

	public void injectAd(Context context, ViewGroup layout, Ad data) {
	}

	public void injectAd(Context context, ViewGroup layout,
						 Category2 category, RegionPathApiModel location) {
	}

	public void injectAd(Context context, TypedViewHolder holder, Category2 data, RegionPathApiModel location) {

	}

	/**
	 * Always false here, whatever setBannerInAdView stored in bannerInAdView.
	 */
	public boolean isDisplayBannerInAdView() {
		return false;
	}

}
