/*
 * An ImageView subclass whose two constructors only delegate to ImageView; it also declares a
 * private Bitmap field and a private AsyncTask field, both starting as null.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BlurredImageView extends ImageView {

    private Bitmap bitmap = null;
    private AsyncTask task = null;

    public BlurredImageView(Context context) {
        super(context);
    }

    public BlurredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
