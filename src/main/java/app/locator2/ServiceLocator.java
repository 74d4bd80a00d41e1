/*
 * Lazily creates one shared instance from the first Context it receives, then hands out the image
 * loader and default shared preferences stored in static fields. Both getters use the same
 * double-checked creation, so whichever is called first decides the Context. Once the instance
 * exists, later Context arguments are ignored.
 */
package app.locator2;

import android.content.Context;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import pt.soldatro.core.utils.ImageLoader;
import pt.soldatro.uicomponents.models.image.ImageInterface;

public class ServiceLocator {
    private static ImageInterface imageLoader;
    private static SharedPreferences preferences;
    /**
     * Volatile, so a thread that skips the lock after the outer null check still sees a fully
     * built instance.
     */
    private static volatile ServiceLocator instance;

    /**
     * Each construction overwrites the static image loader and preferences, even when called
     * outside the lazy getters.
     */
    public ServiceLocator(Context context) {
        imageLoader = ImageLoader.Companion.obtain(context);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // The singleton is created lazily on first access.

    @Deprecated
    public static ImageInterface getImageLoader(Context context) {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator(context);
                }
            }
        }

        return imageLoader;
    }

    public static SharedPreferences getPreferences(Context context) {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator(context);
                }
            }
        }

        return preferences;
    }
}
