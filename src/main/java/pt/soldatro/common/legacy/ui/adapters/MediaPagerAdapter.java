/*
 * Supplies ViewPager pages that each show one image loaded from a URL in imageUrls, with a
 * progress wheel while loading and a broken-image icon plus a text view on failure.
 * instantiateItem builds a FrameLayout per page holding the wheel, an image view and the failure
 * text, then calls displayImage. displayImage resets the three views and hands the URL to the
 * ImageInterface from ImageLoader, whose callback switches visibility on success or failure. The
 * page count follows the list size, and each returned frame is the key that isViewFromObject
 * compares against the page view.
 */
package pt.soldatro.common.legacy.ui.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.views.ImageViewZoomable;
import pt.soldatro.core.utils.ImageLoader;
import pt.soldatro.uicomponents.models.image.ImageInterface;
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback;

public class MediaPagerAdapter extends PagerAdapter {
    /**
     * Raw list of the URL strings given to a constructor; the reference is kept, and displayImage
     * casts each element to String when it loads that position.
     */
    protected final ArrayList imageUrls;
    protected final Context context;
    /**
     * Null when built with the two-argument constructor; whether it is set decides which image
     * view instantiateItem creates and where retry taps are handled.
     */
    private View.OnClickListener clickListener;
    /**
     * Used only by showBrokenImage for the placeholder drawable; loaded images keep whatever scale
     * type the image view already has.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public MediaPagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    public MediaPagerAdapter(Context c, ArrayList<String> imageUrls, View.OnClickListener listener) {
        this.imageUrls = imageUrls;
        this.context = c;
        this.clickListener = listener;
    }

    /**
     * Puts the page back into its loading state (wheel shown at zero progress, image invisible,
     * failure text gone) before starting the load, so a retry looks the same as the first attempt.
     * If getImageInterface returns null no load starts and the wheel stays visible. position
     * indexes imageUrls directly, so it must be below getCount.
     */
    private void displayImage(
            final int position,
            final android.widget.ImageView imageView,
            final ProgressWheel wheel,
            final TextView textView
    ) {
        wheel.setVisibility(View.VISIBLE);
        wheel.setProgress(0.0F);
        wheel.g();
        imageView.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.GONE);
        System.out.println("DISPLAY IMAGE");
        ImageInterface imageInterface = ImageLoader.Companion.getImageInterface(this.context);
        if (imageInterface != null)
        imageInterface.loadImage(
                (String)this.imageUrls.get(position),
                imageView,
                new ImageNetworkCallback() {
                    @Override
                    public void onError() {
                        // Failure goes through the protected showBrokenImage, so a subclass that
                        // overrides it changes the error display for every page.
                        MediaPagerAdapter.this.showBrokenImage(wheel, imageView, textView);
                    }

                    @Override
                    public void onSuccess() {
                        wheel.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shows the placeholder with the configured scale type and makes the failure text visible; the
     * click handlers in instantiateItem use that visible text to tell a failed page from a loaded
     * one.
     */
    protected void showBrokenImage(ProgressWheel wheel, android.widget.ImageView imageView, TextView textView) {
        wheel.setVisibility(View.GONE);
        imageView.setScaleType(this.scaleType);
        imageView.setImageResource(R.drawable.ic_broken_image);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * object is the FrameLayout returned by instantiateItem, so removing it detaches the wheel,
     * image and text together.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void finishUpdate(ViewGroup container) {
    }

    public int getCount() {
        return this.imageUrls.size();
    }

    /**
     * Builds a new view tree on every call; nothing is recycled between pages.
     */
    public Object instantiateItem(ViewGroup container, final int position) {
        FrameLayout scaledPhotoFrameLayout = new FrameLayout(this.context);
        // -1 is MATCH_PARENT for width and height.
        scaledPhotoFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        final ProgressWheel wheel = new ProgressWheel(this.context);
        wheel.setCircleRadius(this.context.getResources().getDimensionPixelSize(R.dimen.scm_progress_bar_medium));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the bar is 4dp in pixels, for example 8 pixels
        // at a density of 2.0.
        wheel.setBarWidth((int) TypedValue.applyDimension(1, 4.0F, metrics));
        wheel.setBarColor(this.context.getResources().getColor(R.color.colorAccent));
        // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER, which centres the wheel in the
        // frame.
        wheel.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        wheel.g();
        scaledPhotoFrameLayout.addView(wheel);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TextView textView = (TextView)inflater.inflate(R.layout.broken_image_text_view, null);
        final android.widget.ImageView imageView;
        // With a listener, a plain image view takes taps: while the failure text is visible a tap
        // reloads this position, otherwise the tap is forwarded to the listener.
        if (this.clickListener != null) {
            imageView = new android.widget.ImageView(this.context);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Retry loading while the broken image text is shown
                    if (textView.getVisibility() == View.VISIBLE) {
                        MediaPagerAdapter.this.displayImage(position, imageView, wheel, textView);
                    } else {
                        MediaPagerAdapter.this.clickListener.onClick(view);
                    }
                }
            });
        } else {
            // Without a listener the zoomable view is used and retry is bound to the failure text
            // instead of the image.
            imageView = new ImageViewZoomable(this.context);
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MediaPagerAdapter.this.displayImage(position, imageView, wheel, textView);
                }
            });
        }
        // Stays hidden until the load callback or showBrokenImage reveals it.
        imageView.setVisibility(View.INVISIBLE);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Add order sets drawing order: the failure text sits above the image, and the image above
        // the wheel.
        scaledPhotoFrameLayout.addView(imageView);
        scaledPhotoFrameLayout.addView(textView);
        this.displayImage(position, imageView, wheel, textView);
        // Index 0 inserts the page before the container's existing children; the frame is returned
        // as the object later passed to destroyItem and isViewFromObject.
        container.addView(scaledPhotoFrameLayout, 0);
        return scaledPhotoFrameLayout;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No adapter state is saved, and restoreState ignores what it receives.
     */
    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(ViewGroup container) {
    }

    /**
     * Rejects null with NullPointerException; the new value affects only placeholders shown after
     * this call.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) throw new NullPointerException();
        this.scaleType = scaleType;
    }

}
