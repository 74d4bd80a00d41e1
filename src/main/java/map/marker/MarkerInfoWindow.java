/*
 * Info window on an osmdroid MapView that, when opened, keeps the opened item and shows its
 * drawable in the bubbleId image view, hiding that view when there is none. The item is kept even
 * if the window has no view, and onClose clears it so getItem returns null afterwards.
 */
package map.marker;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.e_2;

public class MarkerInfoWindow extends BaseInfoWindow {

	protected e_2 item;

	public MarkerInfoWindow(final int layoutResId, final MapView mapView) {
		super(layoutResId, mapView);

	}

	@Override
	public void onClose() {
		super.onClose();
		item = null;
	}

	@Override
	public void onOpen(final Object item) {
		super.onOpen(item);
		this.item = (e_2) item;
		if (mView == null) {
			Log.w("OsmDroid",
					"Error trapped, MarkerInfoWindow.open, mView is null!");
			return;
		}

		final ImageView imageView = (ImageView) mView.findViewById(bubbleId);

		final Drawable image = this.item.D();
		if (image != null) {
			imageView.setImageDrawable(image);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	public e_2 getItem() {
		return item;
	}

}
