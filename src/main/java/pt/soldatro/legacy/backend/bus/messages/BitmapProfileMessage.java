/*
 * Bus event that wraps a single Bitmap, held by reference.
 */
package pt.soldatro.legacy.backend.bus.messages;

import android.graphics.Bitmap;

public class BitmapProfileMessage {
    private Bitmap bitmap;

    public BitmapProfileMessage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
