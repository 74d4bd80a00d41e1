package pt.soldatro.legacy.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    /**
     * Checks if all the permissions needed for image operations are granted
     * @param context used to check the permissions
     * @return a list of denied permissions
     */
    public static List<String> checkImagePermissions(final Context context) {
        // CAMERA is checked on every version. From API 33 (TIRAMISU) image access is checked
        // through READ_MEDIA_IMAGES; earlier versions check the external storage pair instead.
        final List<String> requestedPermissions = new ArrayList<String>() {{
            add(Manifest.permission.CAMERA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }};

        final List<String> deniedPermissions = new ArrayList<>();

        /* obtain the permissions not yet granted */
        for (String it : requestedPermissions) {
            if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(it);
            }
        }
        // An empty list means every permission is granted. Entries keep the order of the requested
        // list.
        return deniedPermissions;
    }
}
