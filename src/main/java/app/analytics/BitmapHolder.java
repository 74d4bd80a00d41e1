/*
 * Wraps one Bitmap so it can be passed around as a single object.
 */
package app.analytics;

import android.graphics.Bitmap;

public class BitmapHolder {

    private Bitmap bitmap;

    public BitmapHolder(Bitmap result) {
        this.bitmap = result;
    }
}
