/*
 * Binds the view_slider layout into a caller-supplied parent: a label, a double seek bar, and its
 * min and max labels. inflate inflates the layout directly into parent and then runs bind on
 * parent, so rootView is that parent. bind resolves all four children in order and throws a
 * NullPointerException with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import java.util.Objects;

import pt.soldatro.uicomponents.components.legacy.DoubleSeekbarView;

/**
 * View binding for the view_slider layout.
 */
public final class SliderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView maxSeekLabel;

  @NonNull
  public final TextView minSeekLabel;

  /**
   * The layout must declare R.id.seekBar on a DoubleSeekbarView. Otherwise the cast in bind throws
   * ClassCastException rather than the missing-ID exception.
   */
  @NonNull
  public final DoubleSeekbarView seekBar;

  private SliderBinding(@NonNull View rootView, @NonNull TextView labelText,
      @NonNull TextView maxSeekLabel, @NonNull TextView minSeekLabel,
      @NonNull DoubleSeekbarView seekBar) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.maxSeekLabel = maxSeekLabel;
    this.minSeekLabel = minSeekLabel;
    this.seekBar = seekBar;
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent and returns parent. Its
    // result is therefore ignored, and parent is what gets bound.
    inflater.inflate(R.layout.view_slider, parent);
    return bind(parent);
  }

  @NonNull
  public static SliderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelTextView;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelTextView);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.maxSeekLabel;
      TextView maxSeekLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.maxSeekLabel);
      if (maxSeekLabel == null) {
        break missingId;
      }

      id = R.id.minSeekLabel;
      TextView minSeekLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.minSeekLabel);
      if (minSeekLabel == null) {
        break missingId;
      }

      id = R.id.seekBar;
      DoubleSeekbarView seekBar = (DoubleSeekbarView) ViewBindings.findChildViewById(rootView, R.id.seekBar);
      if (seekBar == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any container passed to bind is accepted as root,
      // including one not created by inflate.
      return new SliderBinding(rootView, labelText, maxSeekLabel, minSeekLabel, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
