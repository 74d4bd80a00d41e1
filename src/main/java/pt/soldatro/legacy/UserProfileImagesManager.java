/*
 * Derives two cached images from a loaded profile bitmap and manages their files in app-private
 * storage. A successful load calls generateBlurBackground, which queues a blur job only when no
 * blur file exists yet, and generateProfileImage, which crops a square thumbnail on a background
 * task, posts it on the message bus and saves it. File names are fixed, so there is a single blur
 * file and a single round file; deleteCachedImages removes both so the next load makes a new blur.
 * Every name build first requires the global config to be non-null.
 */
package pt.soldatro.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.Objects;

import pt.soldatro.core.R;
import pt.soldatro.legacy.backend.bus.messages.BitmapProfileMessage;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.jobs.CreateBitmapBlurJob;
import pt.soldatro.uicomponents.models.image.ImageBitmapCallback;

public class UserProfileImagesManager {

    /**
     * Once the profile picture is loaded, makes the blurred header background and the round
     * profile image from it. context must be assigned before a load completes, because it is
     * passed on unchecked; on failure neither image is produced.
     */
    static class ProfileBitmapCallback implements ImageBitmapCallback {
        Context context;

        @Override
        public void onError() {

        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            UserProfileImagesManager.generateBlurBackground(context, bitmap);
            UserProfileImagesManager.generateProfileImage(context, bitmap);
        }
    }

    static void generateBlurBackground(Context context, Bitmap bitmap) {
        startBlurJob(context, bitmap);
    }

    static void generateProfileImage(Context context, Bitmap bitmap) {
        createProfileImage(context, bitmap);
    }

    static String getRoundImageFileName() {
        return buildRoundFileName();
    }


    private static void startBlurJob(final Context context, final Bitmap bitmap) {
        // Skips the job when blur_bg.png already exists, so a changed profile picture keeps the
        // old blur until deleteCachedImages runs.
        if (!hasBlurBackground(context)) {
            Pair sizes = getImageSizes(context);
            String fileName = buildBlurFileName();
            // The raw Pair holds Integers; the casts unbox first as the profile width and second
            // as the cover height from getImageSizes.
            CreateBitmapBlurJob job = new CreateBitmapBlurJob(context, bitmap, (int) sizes.first, (int) sizes.second, fileName);
            ServiceLocator.getJobQueueManager().getJobManager().addJob(job);
        }
    }

    private static void createProfileImage(final Context context, final Bitmap bitmap) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The dimension is read, truncated to int, then passed through Utils.dpToPx to
                // give the thumbnail side in pixels.
                int size = Utils.dpToPx(context, (int) context.getResources().getDimension(R.dimen.scm_profile_image_size));
                // extractThumbnail scales and centre-crops the source to a size by size square.
                Bitmap b = ThumbnailUtils.extractThumbnail(bitmap, size, size);
                // Posted before saving, so subscribers get the bitmap without waiting for the disk
                // write.
                ServiceLocator.getMessageBus().post(new BitmapProfileMessage(b));
                Utils.saveBitmap(context, b, getRoundImageFileName());
                return null;
            }
        }.execute();
    }

    public static void deleteCachedImages(Context context) {
        // Each file is deleted only if present, so calling this with nothing cached does nothing.
        File blurFile = context.getFileStreamPath(buildBlurFileName());
        if (blurFile.exists()) {
            blurFile.delete();
        }
        final File roundFile = context.getFileStreamPath(buildRoundFileName());
        if (roundFile.exists()) {
            roundFile.delete();
        }
    }

    public static boolean hasBlurBackground(Context context) {
        String fileName = buildBlurFileName();
        // Any exception while resolving the path is swallowed and reported as no blur present,
        // which lets startBlurJob queue the job again.
        try {
            File file = context.getFileStreamPath(fileName);
            if (file.exists() && file.isFile()) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    public static Pair getImageSizes(Context context) {
        Pair result;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // For a 1080x1920 display: smallest is 1080, profileImageWidth 540, and cover is
        // (int)(1080*0.6667)=720 halved to 360, giving Pair(540, 360).
        Integer smallest = Math.min(metrics.heightPixels, metrics.widthPixels);
        Integer profileImageWidth = smallest/2;
        Integer cover370x250 = (int)(smallest * 0.6667F) / 2;
        result = new Pair(profileImageWidth, cover370x250);
        return result;
    }

    private static String buildBlurFileName() {
        StringBuilder fileName = new StringBuilder();
        // Throws NullPointerException if the global config is not yet loaded; the resulting name
        // is always blur_bg.png.
        Objects.requireNonNull(ConfigContainer.getConfig());
        fileName.append("blur_bg")
                .append(".png");
        return fileName.toString();
    }

    private static String buildRoundFileName() {
        StringBuilder fileName = new StringBuilder();
        // Same config requirement as the blur name; the result is always round.png.
        Objects.requireNonNull(ConfigContainer.getConfig());
        fileName.append("round")
                .append(".png");
        return fileName.toString();
    }

}
