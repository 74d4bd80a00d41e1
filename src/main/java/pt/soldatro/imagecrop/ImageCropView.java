package pt.soldatro.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image file filling the view (centre crop) and hands back the part of the image that the
 * view shows, in the view's aspect ratio.
 */
public class ImageCropView extends AppCompatImageView {

    private Bitmap bitmap;

    public ImageCropView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageFilePath(String path) {
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
    }

    /**
     * The image is not zoomed by gestures, so its scale never changes while a crop is asked for.
     */
    public boolean isChangingScale() {
        return false;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int viewWidth = getWidth() > 0 ? getWidth() : width;
        int viewHeight = getHeight() > 0 ? getHeight() : height;
        // The largest centred part of the image with the view's aspect ratio.
        int cropWidth = width;
        int cropHeight = (int) ((long) width * viewHeight / viewWidth);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * viewWidth / viewHeight);
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
    }
}
