/*
 * Shows a message as a Snackbar tinted by one of four type constants, falling back to a long Toast
 * when no view with id coordinator can be found. Each show overload finds that host view and
 * builds a LENGTH_LONG Snackbar. It lets the text run to five lines, then applies the type's
 * background and, for INFO_VERY_LONG, a longer duration. A null Activity or Fragment shows
 * nothing.
 */
package pt.soldatro.legacy.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Utility class for showing snackbars
 * Simple interface to show {@link Snackbar}s in Activities and Fragments
 */
public class Snacks {

  public static final int ALERT = 0;
  public static final int INFO = 1;
  public static final int CONFIRM = 2;
  public static final int INFO_VERY_LONG = 3;

  /**
   * Milliseconds; used only by INFO_VERY_LONG, and replaces the LENGTH_LONG given at creation.
   */
  private static final int VERY_LONG_DURATION = 5000;

  private static final String TAG = Snacks.class.getSimpleName();

  private static void setUpText(Snackbar snackbar) {
    TextView snackbarTextView =
        (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
    // Allows messages of up to five lines to be shown.
    snackbarTextView.setMaxLines(5);
  }

  private static void setUpType(Snackbar snackbar, int type) {

    View snackbarView = snackbar.getView();

    // A type outside the four constants matches no case, so the Snackbar keeps its default
    // background and duration.
    switch (type) {
      case ALERT:
        snackbarView.setBackgroundResource(pt.soldatro.core.R.color.scm_toast_alert);
        break;
      case INFO:
        snackbarView.setBackgroundResource(pt.soldatro.core.R.color.scm_toast_info);
        break;
      case CONFIRM:
        snackbarView.setBackgroundResource(pt.soldatro.core.R.color.scm_toast_confirm);
        break;
      case INFO_VERY_LONG:
        snackbarView.setBackgroundResource(pt.soldatro.core.R.color.scm_toast_info);
        // Each overload calls this before show(), so the 5000 ms duration is already set when the
        // Snackbar appears.
        snackbar.setDuration(VERY_LONG_DURATION);
        break;
    }
  }

  /**
   * Show snackbar with message id and type.
   */
  public static void show(Activity activity, int messageId, int type) {
    if (activity == null) {
      return;
    }

    View coordinator = activity.findViewById(pt.soldatro.core.R.id.coordinator);

    if (coordinator == null) {
      Log.e(TAG, "Coordinator view not found");
      Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
      return;
    }

    Snackbar snackbar = Snackbar.make(coordinator, messageId,
        Snackbar.LENGTH_LONG);
    setUpText(snackbar);
    setUpType(snackbar, type);
    snackbar.show();
  }

  /**
   * Show snackbar with message and type.
   */
  public static void show(Activity activity, String message, int type) {
    if (activity == null) {
      return;
    }

    View coordinator = activity.findViewById(pt.soldatro.core.R.id.coordinator);

    if (coordinator == null) {
      Log.e(TAG, "Coordinator view not found");
      Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
      return;
    }

    Snackbar snackbar = Snackbar.make(
        activity.findViewById(pt.soldatro.core.R.id.coordinator), message,
        Snackbar.LENGTH_LONG);
    setUpText(snackbar);
    setUpType(snackbar, type);
    snackbar.show();
  }

  /**
   * Show snackbar with message and type in a fragment's view.
   */
  public static void show(Fragment fragment, String message, int type) {
    if (fragment == null) {
      return;
    }

    View fragmentView = fragment.getView();
    // Starts as the fragment's root view. If that root is null, coordinator stays null and the
    // Toast path runs with the fragment's context. A root without a coordinator child also leads
    // to the Toast.
    View coordinator = fragment.getView();

    if (fragmentView != null) {
      coordinator = fragmentView.findViewById(pt.soldatro.core.R.id.coordinator);
    }

    if (coordinator == null) {
      Log.e(TAG, "Coordinator view not found");
      Toast.makeText(fragment.getContext(), message, Toast.LENGTH_LONG).show();
      return;
    }

    Snackbar snackbar = Snackbar.make(coordinator, message,
        Snackbar.LENGTH_LONG);
    setUpText(snackbar);
    setUpType(snackbar, type);
    snackbar.show();
  }
}
