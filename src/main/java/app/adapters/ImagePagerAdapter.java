/*
 * Pages through a list of image URLs, one FrameLayout per page holding a spinning progress wheel,
 * the image and a broken-image text. instantiateItem builds the page and calls loadImage, which
 * resets the three views to the loading state and asks ImageLoader to fill the image. On success
 * the image is shown; on failure showBrokenImage runs, which ColoredImageAdapter extends. A failed
 * page can be retried by tapping it, and the page's FrameLayout is the key object for
 * isViewFromObject and destroyItem.
 */
package app.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Objects;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.views.CustomImageView;
import pt.soldatro.core.utils.ImageLoader;
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback;

/**
 * Displaying gallery images in image PagerAdapter.
 */
public class ImagePagerAdapter extends PagerAdapter {

	protected final Context context;
	private View.OnClickListener clickListener;
	/**
	 * Applied only in showBrokenImage, to the broken-image placeholder.
	 */
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

	/**
	 * Kept as passed in, not copied.
	 */
	protected final ArrayList<String> items;

	public ImagePagerAdapter(Context context, ArrayList<String> items) {
		this.items = items;
		this.context = context;
	}

	public ImagePagerAdapter(Context context, ArrayList<String> items,
			View.OnClickListener clickListener) {
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Provide a frame layout to hold the ProgressWheel, the image and the broken image text
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
		));

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// Create progress wheel for downloading image
		final ProgressWheel progressWheel = new ProgressWheel(context);
		progressWheel.setCircleRadius(context.getResources()
				.getDimensionPixelSize(R.dimen.scm_progress_bar_medium));
		// 4 dp converted to pixels for this display.
		progressWheel.setBarWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				metrics));
		progressWheel.setBarColor(context.getResources()
				.getColor(R.color.colorAccent));
		progressWheel.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		progressWheel.spin();
		frameLayout.addView(progressWheel);


		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final TextView brokenImageText = (TextView) inflater
				.inflate(R.layout.broken_image_text_view, null);

		final ImageView imageView;

		// With a click listener, a tap on the image reaches the listener only once the image has
		// loaded, and retries the load while the broken text is shown. Without one, a
		// CustomImageView is used and only a tap on the broken text retries.
		if(clickListener != null) {
			imageView = new ImageView(context);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only react custom clicks when image is correctly loaded
					if(brokenImageText.getVisibility() == View.VISIBLE) {
						loadImage(position, imageView, progressWheel, brokenImageText);
					} else {
						clickListener.onClick(v);
					}
				}
			});
		} else {
			imageView = new CustomImageView(context);
			brokenImageText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadImage(position, imageView, progressWheel, brokenImageText);
				}
			});
		}

		// Hidden until the load succeeds, while the wheel spins.
		imageView.setVisibility(View.INVISIBLE);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
		));

		frameLayout.addView(imageView);
		frameLayout.addView(brokenImageText);

		loadImage(position, imageView, progressWheel, brokenImageText);

		// Index 0 puts the page first among the container's children.
		container.addView(frameLayout, 0);
		return frameLayout;
	}

	private void loadImage(final int position, final ImageView imageView,
						   final ProgressWheel progressWheel, final TextView brokenImageText) {
		// Every attempt, retries included, starts from the loading state: the wheel is reset and
		// spinning, and the image and broken text are hidden.
		progressWheel.setVisibility(View.VISIBLE);
		progressWheel.setProgress(0);
		progressWheel.spin();
		imageView.setVisibility(View.INVISIBLE);
		brokenImageText.setVisibility(View.GONE);
		System.out.println("DISPLAY IMAGE");

		// The URL is read by position when the load starts, so the list must still hold that
		// index.
		ImageLoader.Companion.obtain(context).load(items.get(position), imageView, new ImageNetworkCallback() {
				@Override
				public void onSuccess() {
					progressWheel.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					brokenImageText.setVisibility(View.GONE);
				}

				@Override
				public void onError() {
					showBrokenImage(progressWheel, imageView, brokenImageText);
				}
			});
	}

	protected  void showBrokenImage(ProgressWheel progressWheel, ImageView imageView, TextView brokenImageText) {
		progressWheel.setVisibility(View.GONE);
		imageView.setScaleType(scaleType);
		imageView.setImageResource(R.drawable.ic_broken_image);
		imageView.setVisibility(View.VISIBLE);
		brokenImageText.setVisibility(View.VISIBLE);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		Objects.requireNonNull(scaleType);
		this.scaleType = scaleType;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches when it is the FrameLayout returned from instantiateItem.
		return view.equals(object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page's FrameLayout; a page that comes back is rebuilt and loaded again.
		container.removeView((View) object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so there is nothing to restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
}
