package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import pt.soldatro.legacy.utils.GraphicsUtils;

/**
 * It's a slightly modified Imagepager adapter with purpose of showing its color as page colour if
 * image fails to load
 */
public class ColoredImageAdapter extends ImagePagerAdapter {

	/**
	 * Both constructors overwrite this default.
	 */
	private int textColor = Color.BLACK;

	public ColoredImageAdapter(Context context, ArrayList<String> items, int textColor) {
		super(context, items);
		this.textColor = textColor;
	}

	public ColoredImageAdapter(Context context, ArrayList<String> items,
			View.OnClickListener clickListener, int textColor) {
		super(context, items, clickListener);
		this.textColor = textColor;
	}

	/**
	 * Get the perceived brightness of a colour as an int between 0 (black) and 255 (white).
	 * Calculation done with constants.
	 * @param color to check
	 * @return brightness mapped to 0 (black) - 255 (white)
	 */
	private int getLuminance(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// The weights sum to 1, so the result stays within 0 to 255, e.g. white gives 255 and pure
		// red (255,0,0) gives 139.
		return (int) Math.sqrt(r * r * .299 + g * g * .587 + b * b * .114);
	}

	@SuppressLint("NewApi")
	@Override
	protected void showBrokenImage(ProgressWheel progressWheel, ImageView imageView, TextView brokenImageText) {
		super.showBrokenImage(progressWheel, imageView, brokenImageText);

		// Below 64 counts as dark and gets a faded variant instead of the raw color.
		if (getLuminance(textColor) < 64) { //dark colour
			imageView.setBackgroundColor(GraphicsUtils.getFadeColor(textColor, 64, 200));
		} else {
			imageView.setBackgroundColor(textColor);
		}

		// This tests alpha only: any color with alpha 128 or more gets white text, whatever its
		// brightness.
		if ( textColor < 0 ) { //leftmost bit (top bit of the alpha channel) is 1
			brokenImageText.setTextColor(Color.argb(128, 255, 255, 255));
		} else {
			brokenImageText.setTextColor(Color.argb(128, 0, 0, 0));
		}
	}
}
