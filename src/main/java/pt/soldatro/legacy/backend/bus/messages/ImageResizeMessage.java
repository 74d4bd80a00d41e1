/*
 * Bus event carrying a single image Uri.
 */
package pt.soldatro.legacy.backend.bus.messages;

import android.net.Uri;

public class ImageResizeMessage implements Message {

    private Uri uri;

    public ImageResizeMessage(Uri uri) {
        this.uri = uri;
    }

}
