/*
 * Holds typed references to the partner header: the logo; the name, info, location, open-state and
 * since text views; the clock icon; and an optional rounded email button. inflate creates a
 * standalone root from the layout, adds it to parent only when attachToParent is true, and binds
 * that root. bind resolves seven required ids in order and throws naming the first missing one.
 * The email button is looked up without any check, so its field is null when the layout lacks it.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponent;
import androidx.viewbinding.ViewBindings;

public final class PartnerHeaderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView partnerClockImageView;

  /**
   * Null when the bound layout has no view with this id; callers must check before use.
   */
  @Nullable
  public final CJRoundedButtonComponent partnerEmailRoundedButtonComponent;

  @NonNull
  public final TextView partnerInfoTextView;

  @NonNull
  public final TextView partnerIsOpenTextView;

  @NonNull
  public final TextView partnerLocalizationTextView;

  @NonNull
  public final ShapeableImageView partnerLogoImageView;

  @NonNull
  public final TextView partnerNameTextView;

  @NonNull
  public final TextView partnerSinceTextView;

  private PartnerHeaderBinding(@NonNull View rootView, @NonNull ImageView partnerClockImageView,
      @Nullable CJRoundedButtonComponent partnerEmailRoundedButtonComponent,
      @NonNull TextView partnerInfoTextView, @NonNull TextView partnerIsOpenTextView,
      @NonNull TextView partnerLocalizationTextView,
      @NonNull ShapeableImageView partnerLogoImageView, @NonNull TextView partnerNameTextView,
      @NonNull TextView partnerSinceTextView) {
    this.rootView = rootView;
    this.partnerClockImageView = partnerClockImageView;
    this.partnerEmailRoundedButtonComponent = partnerEmailRoundedButtonComponent;
    this.partnerInfoTextView = partnerInfoTextView;
    this.partnerIsOpenTextView = partnerIsOpenTextView;
    this.partnerLocalizationTextView = partnerLocalizationTextView;
    this.partnerLogoImageView = partnerLogoImageView;
    this.partnerNameTextView = partnerNameTextView;
    this.partnerSinceTextView = partnerSinceTextView;
  }

  @NonNull
  public static PartnerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; inflating with attachToRoot false works either way, and only the
    // layout params depend on a parent being given.
    View root = inflater.inflate(R.layout.component_partner_header, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it; a null
    // parent then throws NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing required child view and reports its id.
    int id;
    missingId: {
      id = R.id.partnerClockImageView;
      ImageView partnerClockImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (partnerClockImageView == null) {
        break missingId;
      }

      // Optional: this view may be absent from the layout.
      CJRoundedButtonComponent partnerEmailRoundedButtonComponent =
          (CJRoundedButtonComponent) ViewBindings.findChildViewById(rootView,
              R.id.partnerEmailRoundedButtonComponent);

      // id is not set for the optional lookup, but that lookup never breaks out, so id is always
      // reassigned here before the next possible failure.
      id = R.id.partnerInfoTextView;
      TextView partnerInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerInfoTextView == null) {
        break missingId;
      }

      id = R.id.partnerIsOpenTextView;
      TextView partnerIsOpenTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerIsOpenTextView == null) {
        break missingId;
      }

      id = R.id.partnerLocalizationTextView;
      TextView partnerLocalizationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerLocalizationTextView == null) {
        break missingId;
      }

      id = R.id.partnerLogoImageView;
      ShapeableImageView partnerLogoImageView =
          (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (partnerLogoImageView == null) {
        break missingId;
      }

      id = R.id.partnerNameTextView;
      TextView partnerNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerNameTextView == null) {
        break missingId;
      }

      id = R.id.partnerSinceTextView;
      TextView partnerSinceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerSinceTextView == null) {
        break missingId;
      }

      // The optional button is passed through as found, possibly null; every other argument has
      // passed its null check.
      return new PartnerHeaderBinding(rootView, partnerClockImageView,
          partnerEmailRoundedButtonComponent, partnerInfoTextView, partnerIsOpenTextView,
          partnerLocalizationTextView, partnerLogoImageView, partnerNameTextView,
          partnerSinceTextView);
    }
    // Example: with the clock image found, no email button and no partnerInfoTextView, the break
    // happens at the info check and the message names R.id.partnerInfoTextView. The missing email
    // button alone never causes an error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
