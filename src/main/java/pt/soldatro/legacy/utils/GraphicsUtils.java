/*
 * Static helpers for images, colours, sizes and views, centred on getResizedImageUri, which turns
 * a content URI into a downsized, rotated JPEG file. It reads the EXIF orientation through
 * getImageOrientation, decodes only the bounds, and asks getMaxImageSize for a target box from the
 * media config. checkSize and calculateInSampleSize then pick a decode sample size, and a Matrix
 * crops or scales and rotates the bitmap before it is written into getImagesDirectory. The images
 * directory is shared with createImageFile and clearImagesDirectory. The other helpers (colour
 * fading, dp-to-pixel conversion, bitmap scaling and drawable unbinding) stand alone.
 */
package pt.soldatro.legacy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.drew.metadata.MetadataException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.drew.metadata.exif.ExifIFD0Directory;

import pt.soldatro.core.models.ImageType;
import pt.soldatro.legacy.models.submodels.ImagesConfig;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;

import app.cache2.ServiceLocator;

/**
 * Static image helpers. Files live under getImagesDirectory(), and pixel bounds come from the
 * config sync manager's media config or the 1024 fallback.
 */
public class GraphicsUtils {
    private static final String TAG = "GraphicsUtils";

    /**
     * Width and height bound used by getMaxImageSize when the config supplies no bound pair and no
     * resolution cap.
     */
    private static int HARDCODED_MAX_IMAGE_BOUND = 1024;
    /**
     * Quality for the JPEG written by getResizedImageUri, whichever bitmap ends up being saved.
     */
    private static final int JPEG_COMPRESSION_QUALITY = 80;

    /**
     * options must already hold outWidth/outHeight, for example from a decode with
     * inJustDecodeBounds set, or the raw size reads as 0 and the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean checkSize) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        return calculateInSampleSize(width, height, reqWidth, reqHeight, checkSize);
    }

    /**
     * Only images at least 1920 wide and 1440 tall are subsampled; a 1600x1200 image always
     * decodes at sample size 1. The flag is passed through unchanged and doubles the pixel cap in
     * calculateInSampleSize.
     */
    private static int checkSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean checkSize) {
        if (options.outWidth >= 1920 && options.outHeight >= 1440) {
            return calculateInSampleSize(options, reqWidth, reqHeight, checkSize);
        } else {
            return 1;
        }
    }

    /**
     * Deletes each entry of the images directory and ignores each delete result; a null listing
     * (I/O error) leaves everything in place.
     */
    public static void clearImagesDirectory(Context context){
        File directory = getImagesDirectory(context);
        if (directory.isDirectory()) {
            String[] children = directory.list();
            if (children != null) {
                for (String aChildren : children) {
                    File mFile = new File(directory, aChildren);
                    mFile.delete();
                }
            }
        }
    }

    /**
     * The prefix is the current time in milliseconds, so it always meets createTempFile's
     * three-character minimum; the random part keeps names unique within the same millisecond.
     */
    public static File createImageFile(Context context) throws IOException {

        File imageFolder = getImagesDirectory(context);

        return File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", imageFolder);

    }

    /**
     * Returns the raw EXIF orientation value (the kind getRotatedImage takes), or 0 when the tag
     * is absent or the file cannot be read.
     */
    public static int getExifInteger(String imageFilePath) {
        try {
            ExifInterface exif = new ExifInterface(imageFilePath);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * promilleAmount is added as a raw offset to each RGB channel and clamped to 0..255, and the
     * original alpha is replaced by the alpha argument. Example: channels (200,100,50) with +80
     * give (255,180,130), and with -120 give (80,0,0). An amount of 0 goes through the second
     * branch and leaves the channels unchanged.
     */
    public static int getFadeColor(int color, int promilleAmount, int alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        if (promilleAmount > 0) {
            red = red + promilleAmount;
            green = green + promilleAmount;
            blue = blue + promilleAmount;

            red = red > 255 ? 255 : red;
            green = green > 255 ? 255 : green;
            blue = blue > 255 ? 255 : blue;

            return Color.argb(alpha, red, green, blue);
        } else {
            red = red + promilleAmount;
            green = green + promilleAmount;
            blue = blue + promilleAmount;

            red = red < 0 ? 0 : red;
            green = green < 0 ? 0 : green;
            blue = blue < 0 ? 0 : blue;

            return Color.argb(alpha, red, green, blue);
        }
    }

    /**
     * Opens its own stream on the URI and maps EXIF orientation pairs 3/4, 5/6 and 7/8 to 180, 90
     * and 270 degrees, and anything else to 0. Metadata parse errors and a missing file are
     * printed and yield 0. Other IOExceptions, including a failing close, propagate to the caller.
     */
    private static int getImageOrientation(Context context, Uri imageUri) throws IOException {
        int orientation = 0;

        InputStream inputStream = null;
        try {
            ContentResolver cr = context.getContentResolver();

            inputStream = cr.openInputStream(imageUri);
            ExifIFD0Directory directory = ImageMetadataReader.readMetadata(new BufferedInputStream(inputStream))
                    .getFirstDirectoryOfType(ExifIFD0Directory.class);

            // 274 is the EXIF orientation tag
            if (directory != null && directory.containsTag(274)) {
                int exifOrientation = directory.getInt(274);

                switch (exifOrientation) {
                    case 8:
                    case 7:
                        orientation = 270;
                        break;
                    case 6:
                    case 5:
                        orientation = 90;
                        break;
                    case 4:
                    case 3:
                        orientation = 180;
                        break;
                    default:
                        orientation = 0;
                        break;
                }
            }
        } catch (ImageProcessingException ex) {
            ex.printStackTrace();
        } catch (MetadataException ex) {
            ex.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream after success and after each caught failure
            // alike.
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return orientation;
    }

    /**
     * Resolves to <filesDir>/tmp/release-images-upload and calls mkdirs on every call, ignoring
     * its result, so callers can write into it without checking.
     */
    public static File getImagesDirectory(Context context){
        Uri storageUri = Uri.fromFile(context.getFilesDir());

        storageUri = storageUri.buildUpon()
                .appendPath("tmp")
                .appendPath("release-images-upload")
                .build();

        File file = new File(storageUri.getPath());
        file.mkdirs();
        return file;
    }

    /**
     * Returns (width, height, needToCrop). Config is read only when mediaConfig has the section
     * for the type: imagesConfig for Insertion, profileConfig for Profile. Any other type or
     * missing config leaves all limits null and falls back to the hardcoded bound.
     */
    public static Triplet<Integer, Integer, Boolean> getMaxImageSize(BitmapFactory.Options options, ImageType type) {
        Integer maxImageRes = null;
        Integer minWidth = null;
        Integer minHeight = null;
        Integer maxWidth = null;
        Integer maxHeight = null;

        if ((ServiceLocator.getConfigSyncManager().getConfig() != null && ServiceLocator.getConfigSyncManager().getConfig().mediaConfig != null)
                && ((type == ImageType.Insertion && ServiceLocator.getConfigSyncManager().getConfig().mediaConfig.imagesConfig != null)
                || (type == ImageType.Profile && ServiceLocator.getConfigSyncManager().getConfig().mediaConfig.profileConfig != null))) {
            ImagesConfig api = null;

            if (type == ImageType.Insertion) {
                api = ServiceLocator.getConfigSyncManager().getConfig().mediaConfig.imagesConfig;
            } else {
                api = ServiceLocator.getConfigSyncManager().getConfig().mediaConfig.profileConfig;
            }

            // The total pixel cap is clamped to at most 4194304.
            maxImageRes = api.max_res;
            if (maxImageRes != null && maxImageRes > 4194304) {
                maxImageRes = 4194304;
            }

            if (maxImageRes == null) {
                maxImageRes = null;
            }
            minWidth = api.min_width;
            minHeight = api.min_height;

            maxWidth = api.max_width;
            maxHeight = api.max_height;

            // Width and height limits are used only as a pair; if either is missing both are
            // dropped.
            if (maxWidth == null || maxHeight == null) {
                maxWidth = null;
                maxHeight = null;
            }
        }

        float ratio = ((float) options.outWidth) / ((float) options.outHeight);

        // With only a pixel cap, the box keeps the image's aspect ratio. Example: cap 1000000 and
        // a 4000x3000 image (ratio 1.333) give floor(sqrt(1333333)) = 1154 by floor(sqrt(750000))
        // = 866. When configured limits exceed the cap, each side is lowered to that same
        // cap-derived size if it is smaller.
        if (maxImageRes != null) {
            // 1) Calculate best maxHeight and maxWidth in this case
            if (maxWidth == null || maxHeight == null) {
                maxWidth = (int) Math.floor(Math.sqrt(((float) maxImageRes) * ratio));
                maxHeight = (int) Math.floor(Math.sqrt(((float) maxImageRes) / ratio));
            }
            // 2) Check if a rectangle with input maxWidth and maxHeight obeys our total resolution constrain
            else if (maxWidth * maxHeight > maxImageRes) {
                // Calculate sizes according to some configurations after consulting API

                maxWidth = Math.min(maxWidth, (int) Math.floor(Math.sqrt(((float) maxImageRes) * ratio)));
                maxHeight = Math.min(maxHeight, (int) Math.floor(Math.sqrt(((float) maxImageRes) / ratio)));
            }
        }

        // The fallback bound applies to each side separately.
        if (maxWidth == null) {
            maxWidth = HARDCODED_MAX_IMAGE_BOUND;
        }
        if (maxHeight == null) {
            maxHeight = HARDCODED_MAX_IMAGE_BOUND;
        }

        // The smaller factor fits the whole image inside the box with its aspect kept, and it
        // exceeds 1 for small images. Example: 4000x3000 in 1024x1024 gives min(0.256, 0.341) =
        // 0.256, so 1024x768.
        float scaleFactor = Math.min(((float) maxWidth / (float) options.outWidth), ((float) maxHeight / (float) options.outHeight));

        int newWidth = (int) (options.outWidth * scaleFactor);
        int newHeight = (int) (options.outHeight * scaleFactor);

        // Cropping is flagged when both minimums are set and the fitted size falls below either.
        // The box then stays at the full max limits, for example 1024x1024 against min 800x800
        // with a fitted 1024x768. Otherwise the box shrinks to the fitted size.
        boolean needToCrop = false;
        if ((minWidth != null && minHeight != null) && (minWidth > newWidth || minHeight > newHeight)) {
            needToCrop = true;
        } else {
            maxWidth = newWidth;
            maxHeight = newHeight;
        }

        return new Triplet<Integer, Integer, Boolean>(maxWidth, maxHeight, needToCrop);
    }

    /**
     * Returns null for a null or empty URI, an unopenable stream, content that does not decode, or
     * any I/O error; otherwise it returns a file URI for a new JPEG in the images directory. The
     * URI is opened three times: once for orientation, once for bounds and once for the pixel
     * decode.
     */
    public static Uri getResizedImageUri(Context context, Uri imageUri, ImageType type) {
        if (imageUri == null) {
            return null;
        }

        if (TextUtils.isEmpty(imageUri.toString())) {
            return null;
        }

        try {
            InputStream imageStream = context.getContentResolver().openInputStream(imageUri);

            if (imageStream == null) {
                return null;
            }

            int imageOrientation;
            try {
                // The bounds stream is closed before rethrowing; the outer catch then turns the
                // failure into a null result.
                imageOrientation = getImageOrientation(context, imageUri);
            } catch (IOException e) {
                imageStream.close();
                throw e;
            }

            // A bounds-only decode fills outWidth/outHeight without allocating pixels. It consumes
            // the stream, which is why a fresh one is opened for the real decode.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // Only decode the dimensions into the options
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();

            Triplet<Integer, Integer, Boolean> maxImageSize = getMaxImageSize(options, type);
            int maxWidth = maxImageSize.first;
            int maxHeight = maxImageSize.second;
            boolean needToCrop = maxImageSize.third;

            final int width = options.outWidth;
            final int height = options.outHeight;

            // With unknown dimensions (decode failure) inSampleSize keeps its default of 1.
            if (width > 0 && height > 0) {
                // needToCrop doubles the pixel cap, so a crop keeps a larger decoded image than a
                // plain fit does.
                options.inSampleSize = checkSize(options, maxWidth, maxHeight, needToCrop);
            }
            // The same options object is reused so that the chosen inSampleSize applies to the
            // real decode.
            options.inJustDecodeBounds = false;

            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            options.inPurgeable = true;
            options.inInputShareable = true;

            // 64 KiB scratch buffer for the decoder.
            options.inTempStorage = new byte[64 * 1024];

            Bitmap bmp = null;
            Bitmap outData = null;
            Matrix m = null;
            int w;
            int h;
            int width_annex = 0;
            int height_annex = 0;

            InputStream is = context.getContentResolver().openInputStream(imageUri);
            bmp = BitmapFactory.decodeStream(is, null, options);
            is.close();

            // The content could not be decoded as an image
            if (bmp == null) {
                return null;
            }

            // Calculate the size for center crop
            if (bmp != null && (bmp.getWidth() > maxWidth || bmp.getHeight() > maxHeight)) {
                m = new Matrix();

                if (needToCrop) {
                    h = Math.max(0, bmp.getHeight() - maxHeight); // height to crop away
                    w = Math.max(0, bmp.getWidth() - maxWidth); // width to crop away

                    height_annex = h;
                    width_annex = w;
                } else {
                    m.setScale((float) maxWidth / (float) bmp.getWidth(), (float) maxHeight / (float) bmp.getHeight());
                }
            }

            // postRotate applies the rotation after any scale, so the box limits refer to the
            // unrotated image.
            if (imageOrientation != 0) {
                if (m == null) {
                    m = new Matrix();
                }

                m.postRotate(imageOrientation);
            }

            // Without a matrix the decoded bitmap is saved as it is; with one, the cropped or
            // transformed copy replaces it and the source is recycled.
            if (m != null) {
                outData = Bitmap.createBitmap(bmp, width_annex / 2, height_annex / 2, bmp.getWidth() - width_annex, bmp.getHeight() - height_annex, m, true);
                bmp.recycle();
            }

            // The file is named by the current time in milliseconds in the same directory that
            // clearImagesDirectory empties.
            File storageFile = new File(getImagesDirectory(context), String.valueOf(System.currentTimeMillis()) + ".jpg");
            OutputStream out = new FileOutputStream(storageFile);
            if (outData != null) {
                outData.compress(Bitmap.CompressFormat.JPEG, JPEG_COMPRESSION_QUALITY, out);
                outData.recycle();
            } else {
                bmp.compress(Bitmap.CompressFormat.JPEG, JPEG_COMPRESSION_QUALITY, out);
                bmp.recycle();
            }
            out.flush();
            out.close();

            Uri newUri = Uri.fromFile(storageFile);

            if (newUri != null) {
                return newUri;
            } else {
                return imageUri;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only through the caught I/O failures, which were already printed.
        return null;

    }


    /**
     * Rotates the image according to an EXIF orientation value.
     *
     * @param image the image
     * @param orientation the orientation
     * @return the rotated image
     */
    public static synchronized Bitmap getRotatedImage(Bitmap image, int orientation) {

        // Uses the same EXIF-to-degree mapping as getImageOrientation. For rotation 0 the same
        // instance is returned; otherwise it returns a new bitmap and the input is not recycled.
        Matrix m = new Matrix();
        int rotationDegree = 0;

        switch (orientation) {
            case 8:
            case 7:
                rotationDegree = 270;
                break;
            case 6:
            case 5:
                rotationDegree = 90;
                break;
            case 4:
            case 3:
                rotationDegree = 180;
                break;
            default:
                rotationDegree = 0;
                break;
        }

        if (rotationDegree != 0) {
            m.postRotate(rotationDegree);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
        }

        return image;
    }

    /**
     * Calculates the pixels form density pixels(dp).
     *
     * @param densityPixels the density pixels
     * @return an int that represents the pixels
     */
    public static int pixelsFromDensityPixel(int densityPixels) {
        // Uses the system display metrics rather than any context's metrics.
        return pixelsFromDensityPixel(densityPixels, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Scale image.
     *
     * @param image          the image
     * @param maxResolutionX the max resolution x
     * @param maxResolutionY the max resolution y
     * @param disposeOurDuck whether to recycle the original image when a new one is created
     * @return the bitmap
     */
    public static Bitmap scaleImage(Bitmap image, float maxResolutionX, float maxResolutionY, boolean disposeOurDuck) {
        // Determine how much to scale: the dimension requiring less scaling is
        // closer to the its side. This way the image always stays inside your
        // bounding box AND either x/y axis touches it.

        if (image == null) {
            return null;
        }

        float realImageWidth = (float) image.getWidth();
        float realImageHeight = (float) image.getHeight();

        if (realImageWidth == 0 || realImageHeight == 0) {
            return null;
        }

        // The ratio is the larger of the two shrink factors, and 1 or less returns the input
        // unchanged, so nothing is scaled up. Example: 2000x1000 into 800x800 gives max(2.5, 1.25)
        // = 2.5, so 800x400.
        float ratio = Math.max(realImageWidth / maxResolutionX, realImageHeight / maxResolutionY);
        if (ratio <= 1.0f) {
            return image;
        }

        // Create the scaled bitmap
        Bitmap scaledImage = Bitmap.createScaledBitmap(image, (int) ((realImageWidth) / ratio), (int) ((realImageHeight) / ratio), true);

        // The original is recycled only below Honeycomb, only when asked, and only if a distinct
        // bitmap was created.
        if (disposeOurDuck && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB && scaledImage != image) {
            image.recycle();
        }

        return scaledImage;
    }

    /**
     * Remove callback of a drawable element when is no longer used.
     *
     * @param view A drawable layout to remove callback.
     */
    public static void unbindDrawables(View view) {

        // Detaches the background drawable so it no longer calls back into the view, then handles
        // children recursively.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {

            // Children are visited before removeAllViews, since the child count is 0 afterwards.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();

        }

    }

    /**
     * Calculates the pixels from density pixels(dp).
     *
     * @param densityPixels the density pixels
     * @param displayMetrics the display metrics
     * @return an int that represents the pixels
     */
    public static int pixelsFromDensityPixel(int densityPixels, DisplayMetrics displayMetrics) {
        float originalPixels = (float) densityPixels;
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, originalPixels, displayMetrics);
        // Adding 0.5 rounds positive values to the nearest pixel. Example: 3 dp at density 1.5
        // gives 4.5 + 0.5, which truncates to 5.
        return (int) (value + 0.5f);
    }

    /*
     * Compute the most appropriate inSampleSize to resize the content of
     * a Drawable.
     * inSampleSize is based on the rawHeight and rawWidth of the in-memory bitmap.
     */
    public static int calculateInSampleSize(int rawWidth, int rawHeight, final int targetWidth, final int targetHeight, boolean checkSize) {

        // The result is 1 when the image already fits. The decoder rounds inSampleSize down to
        // a power of two, so 3 decodes like 2.
        int inSampleSize = 1;
        // Example: a 4000x3000 raw image with target 1024x768 halves to 2000x1500. The first loop
        // stops at 2 because 1000 is not above 1024.
        if (rawHeight > targetHeight || rawWidth > targetWidth) {

            int halfHeight = rawHeight / 2;
            int halfWidth = rawWidth / 2;

            // Doubles (1, 2, 4, ...) while both half-dimensions still exceed their targets after
            // division.
            while ((halfHeight / inSampleSize) > targetHeight && (halfWidth / inSampleSize) > targetWidth) {
                inSampleSize *= 2;
            }

            // The pixel budget is target width times target height, doubled when checkSize is set.
            long totalPixels = checkSize ? (targetWidth * targetHeight) * 2 : (targetWidth * targetHeight);

            final float totalReqPixelsCap = totalPixels;

            // Grows the size one step at a time until raw pixels divided by its square fit the
            // budget. In the example, 12000000/4 = 3000000 exceeds 786432, 3 gives 1333333 and 4
            // gives 750000, so the result is 4. With checkSize set (budget 1572864) it stops at 3.
            while ((float) (rawWidth * rawHeight) * (1 / Math.pow(inSampleSize, 2)) > totalReqPixelsCap) {
                inSampleSize++;
            }

        }
        return inSampleSize;

    }

}
