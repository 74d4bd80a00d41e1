/*
 * Deletes two PNG files from the app's private files directory, each only when it exists. The two
 * private helpers return fixed names and do not read the environment they check for null.
 */
package app.cache2;

import android.content.Context;

import app.config.EnvironmentHolder;

import java.io.File;
import java.util.Objects;

public class BackgroundImageCache {
    public static void deleteBackgroundFiles(Context context) {
        File file = context.getFileStreamPath(getBlurFileName());

        if (file.exists()) {
            file.delete();
        }

        file = context.getFileStreamPath(getRoundFileName());

        if (file.exists()) {
            file.delete();
        }
    }

    private static String getBlurFileName() {
        StringBuilder builder = new StringBuilder();
        // Throws NullPointerException when no environment is set, so deletion fails before
        // touching any file, although the returned name never uses the environment.
        Objects.requireNonNull(EnvironmentHolder.getEnvironment());
        return builder
                .append("blur_bg")
                .append(".png").toString();
    }

    private static String getRoundFileName() {
        StringBuilder builder = new StringBuilder();
        Objects.requireNonNull(EnvironmentHolder.getEnvironment());
        return builder
                .append("round")
                .append(".png").toString();
    }
}
