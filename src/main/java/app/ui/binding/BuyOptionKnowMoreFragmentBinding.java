/*
 * Binds a small informational layout with an image, a title and a body text. The imported R class
 * is not the app's, so the inflate call and the text_tv lookup name the app R in full, while the
 * other IDs come from library R classes. bind needs all three views and reports the first absent
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import pt.soldatro.core.R;

public final class BuyOptionKnowMoreFragmentBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final TextView textTv;

  public final TextView title;

  private BuyOptionKnowMoreFragmentBinding(ConstraintLayout rootView, ImageView imageView,
      TextView textTv, TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textTv = textTv;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BuyOptionKnowMoreFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.oblera.scm.nextgenapp.R.layout.fragment_buy_option_know_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return BuyOptionKnowMoreFragmentBinding.bind(root);
  }

  /**
   * Lookup order is image, text, title, so with both imageView and title absent the exception
   * names imageView.
   */
  public static BuyOptionKnowMoreFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.oblera.scm.nextgenapp.R.id.text_tv;
      TextView textTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      // Any view whose ID equals this library constant satisfies the lookup; the cast then
      // requires that view to be a TextView.
      id = butterknife.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BuyOptionKnowMoreFragmentBinding((ConstraintLayout) rootView, imageView, textTv,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
