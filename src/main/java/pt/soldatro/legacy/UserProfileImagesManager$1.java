package pt.soldatro.legacy;

import android.content.Context;
import android.graphics.Bitmap;

import pt.soldatro.uicomponents.models.image.ImageBitmapCallback;

/**
 * context must be assigned before a load completes, because it is passed on unchecked.
 */
class UserProfileImagesManager$1 implements ImageBitmapCallback {
    Context context;

    /**
     * On failure neither the blur background nor the profile image is produced.
     */
    @Override
    public void onBitmapFailed() {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        UserProfileImagesManager.generateBlurBackground(context, bitmap);
        UserProfileImagesManager.generateProfileImage(context, bitmap);
    }
}
