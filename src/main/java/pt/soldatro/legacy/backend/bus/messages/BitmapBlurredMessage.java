/*
 * Bus event that wraps a single Bitmap, held by reference.
 */
package pt.soldatro.legacy.backend.bus.messages;

import android.graphics.Bitmap;

public class BitmapBlurredMessage {
    private Bitmap bitmap;

    public BitmapBlurredMessage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
