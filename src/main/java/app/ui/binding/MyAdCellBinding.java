/*
 * Binds the ad cell layout, whose root is a ConstraintLayout, to one object holding typed, final
 * references to thirty-four looked-up child views plus the root itself. inflate builds the tree
 * detached from parent, optionally adds it, and passes the root to bind. bind resolves the
 * children one by one in a fixed order, leaving its labelled block at the first absent id. Only
 * when every lookup succeeds does it call the private constructor. A binding therefore never holds
 * a null view, and it never changes which views it points to after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class MyAdCellBinding {
  /**
   * This is the same instance as rootLayout: bind passes the cast root for both, so getRoot() and
   * rootLayout are interchangeable.
   */
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final LinearLayout myAdBadges;

  /**
   * Typed as CJButtonComponent. findChildViewById is generic, so if the layout holds a view of
   * another class under this id, bind throws ClassCastException at the assignment rather than the
   * missing-id NullPointerException.
   */
  public final CJButtonComponent myAdTordaNex;

  public final LinearLayout myAdTordaNexView;

  public final ImageView myAdContactsImageView;

  public final TextView myAdContactsTextView;

  public final TextView myAdDateTextView;

  public final ImageView myAdDotsView;

  public final ImageView myAdFavoritesImageView;

  public final TextView myAdFavoritesTextView;

  /**
   * Must be a ShapeableImageView in the layout. A plain ImageView under this id passes the null
   * check's precondition but fails the cast in bind.
   */
  public final ShapeableImageView myAdImageView;

  /**
   * The label text views from here down to myAdLabelWeeklyBumpTextView are each a required view.
   * bind throws if any single one is absent from the layout.
   */
  public final TextView myAdLabelBumpTextView;

  public final TextView myAdLabelCredit1TextView;

  public final TextView myAdLabelCredit2TextView;

  public final TextView myAdLabelCredit3TextView;

  public final TextView myAdLabelCredit4TextView;

  public final TextView myAdLabelGallery30TextView;

  public final TextView myAdLabelGalleryTextView;

  public final TextView myAdLabelProTextView;

  public final TextView myAdLabelShippingTextView;

  public final TextView myAdLabelUrgentTextView;

  public final TextView myAdLabelVrPackATextView;

  public final TextView myAdLabelVrPackBTextView;

  public final TextView myAdLabelVrPackCTextView;

  public final TextView myAdLabelWeeklyBumpTextView;

  /**
   * Filled from the layout entry myAdOptionsLL, not from an id matching this field's name. Search
   * the layout for that entry when renaming either side.
   */
  public final LinearLayout myAdOptionsLayout;

  public final ImageView myAdPhoneImageView;

  public final TextView myAdPhoneTextView;

  public final TextView myAdPriceTextView;

  /**
   * The second CJButtonComponent in this binding, with its own id separate from myAdTordaNex.
   * Swapping the two ids would still compile and bind without error.
   */
  public final CJButtonComponent myAdSender;

  public final ConstraintLayout myAdStatistics;

  public final TextView myAdTitleTextView;

  public final ImageView myAdViewsImageView;

  public final TextView myAdViewsTextView;

  /**
   * Not found by lookup: bind assigns the root view itself here, so this field is the same object
   * as rootView.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Private, so a binding can only come from bind after every lookup has succeeded. Many adjacent
   * parameters share a type, so the argument order in bind must match this list. A swap would
   * compile and silently point fields at the wrong views.
   */
  private MyAdCellBinding(ConstraintLayout rootView, ImageView background,
      LinearLayout myAdBadges, CJButtonComponent myAdTordaNex, LinearLayout myAdTordaNexView,
      ImageView myAdContactsImageView, TextView myAdContactsTextView, TextView myAdDateTextView,
      ImageView myAdDotsView, ImageView myAdFavoritesImageView, TextView myAdFavoritesTextView,
      ShapeableImageView myAdImageView, TextView myAdLabelBumpTextView,
      TextView myAdLabelCredit1TextView, TextView myAdLabelCredit2TextView,
      TextView myAdLabelCredit3TextView, TextView myAdLabelCredit4TextView,
      TextView myAdLabelGallery30TextView, TextView myAdLabelGalleryTextView,
      TextView myAdLabelProTextView, TextView myAdLabelShippingTextView,
      TextView myAdLabelUrgentTextView, TextView myAdLabelVrPackATextView,
      TextView myAdLabelVrPackBTextView, TextView myAdLabelVrPackCTextView,
      TextView myAdLabelWeeklyBumpTextView, LinearLayout myAdOptionsLayout,
      ImageView myAdPhoneImageView, TextView myAdPhoneTextView, TextView myAdPriceTextView,
      CJButtonComponent myAdSender, ConstraintLayout myAdStatistics, TextView myAdTitleTextView,
      ImageView myAdViewsImageView, TextView myAdViewsTextView, ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.background = background;
    this.myAdBadges = myAdBadges;
    this.myAdTordaNex = myAdTordaNex;
    this.myAdTordaNexView = myAdTordaNexView;
    this.myAdContactsImageView = myAdContactsImageView;
    this.myAdContactsTextView = myAdContactsTextView;
    this.myAdDateTextView = myAdDateTextView;
    this.myAdDotsView = myAdDotsView;
    this.myAdFavoritesImageView = myAdFavoritesImageView;
    this.myAdFavoritesTextView = myAdFavoritesTextView;
    this.myAdImageView = myAdImageView;
    this.myAdLabelBumpTextView = myAdLabelBumpTextView;
    this.myAdLabelCredit1TextView = myAdLabelCredit1TextView;
    this.myAdLabelCredit2TextView = myAdLabelCredit2TextView;
    this.myAdLabelCredit3TextView = myAdLabelCredit3TextView;
    this.myAdLabelCredit4TextView = myAdLabelCredit4TextView;
    this.myAdLabelGallery30TextView = myAdLabelGallery30TextView;
    this.myAdLabelGalleryTextView = myAdLabelGalleryTextView;
    this.myAdLabelProTextView = myAdLabelProTextView;
    this.myAdLabelShippingTextView = myAdLabelShippingTextView;
    this.myAdLabelUrgentTextView = myAdLabelUrgentTextView;
    this.myAdLabelVrPackATextView = myAdLabelVrPackATextView;
    this.myAdLabelVrPackBTextView = myAdLabelVrPackBTextView;
    this.myAdLabelVrPackCTextView = myAdLabelVrPackCTextView;
    this.myAdLabelWeeklyBumpTextView = myAdLabelWeeklyBumpTextView;
    this.myAdOptionsLayout = myAdOptionsLayout;
    this.myAdPhoneImageView = myAdPhoneImageView;
    this.myAdPhoneTextView = myAdPhoneTextView;
    this.myAdPriceTextView = myAdPriceTextView;
    this.myAdSender = myAdSender;
    this.myAdStatistics = myAdStatistics;
    this.myAdTitleTextView = myAdTitleTextView;
    this.myAdViewsImageView = myAdViewsImageView;
    this.myAdViewsTextView = myAdViewsTextView;
    this.rootLayout = rootLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MyAdCellBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the cell root itself and not parent; adding
    // it to parent happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.my_ad_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids in the order written below. When several views are absent, only the first in
   * this order is reported; the message never lists every gap.
   */
  public static MyAdCellBinding bind(View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.myAdBadges;
      LinearLayout myAdBadges = ViewBindings.findChildViewById(rootView, id);
      if (myAdBadges == null) {
        break missingId;
      }

      // myAdTordaNex and myAdTordaNexView are two distinct ids: the first must be a
      // CJButtonComponent and the second a LinearLayout.
      id = R.id.myAdTordaNex;
      CJButtonComponent myAdTordaNex = ViewBindings.findChildViewById(rootView, id);
      if (myAdTordaNex == null) {
        break missingId;
      }

      id = R.id.myAdTordaNexView;
      LinearLayout myAdTordaNexView = ViewBindings.findChildViewById(rootView, id);
      if (myAdTordaNexView == null) {
        break missingId;
      }

      // The contacts, favorites, phone and views icons and counts are each looked up from the
      // root. A nested view is found wherever it sits under the root, not only as a direct child.
      id = R.id.myAdContactsImageView;
      ImageView myAdContactsImageView = ViewBindings.findChildViewById(rootView, id);
      if (myAdContactsImageView == null) {
        break missingId;
      }

      id = R.id.myAdContactsTextView;
      TextView myAdContactsTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdContactsTextView == null) {
        break missingId;
      }

      id = R.id.myAdDateTextView;
      TextView myAdDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdDateTextView == null) {
        break missingId;
      }

      id = R.id.myAdDotsView;
      ImageView myAdDotsView = ViewBindings.findChildViewById(rootView, id);
      if (myAdDotsView == null) {
        break missingId;
      }

      id = R.id.myAdFavoritesImageView;
      ImageView myAdFavoritesImageView = ViewBindings.findChildViewById(rootView, id);
      if (myAdFavoritesImageView == null) {
        break missingId;
      }

      id = R.id.myAdFavoritesTextView;
      TextView myAdFavoritesTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdFavoritesTextView == null) {
        break missingId;
      }

      id = R.id.myAdImageView;
      ShapeableImageView myAdImageView = ViewBindings.findChildViewById(rootView, id);
      if (myAdImageView == null) {
        break missingId;
      }

      id = R.id.myAdLabelBumpTextView;
      TextView myAdLabelBumpTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelBumpTextView == null) {
        break missingId;
      }

      // The four credit labels are resolved one at a time with ids numbered 1 to 4. Each is a
      // separate required view, not an indexed list, so adding a fifth needs a new field,
      // parameter and lookup.
      id = R.id.myAdLabelCredit1TextView;
      TextView myAdLabelCredit1TextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelCredit1TextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelCredit2TextView;
      TextView myAdLabelCredit2TextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelCredit2TextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelCredit3TextView;
      TextView myAdLabelCredit3TextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelCredit3TextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelCredit4TextView;
      TextView myAdLabelCredit4TextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelCredit4TextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelGallery30TextView;
      TextView myAdLabelGallery30TextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelGallery30TextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelGalleryTextView;
      TextView myAdLabelGalleryTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelGalleryTextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelProTextView;
      TextView myAdLabelProTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelProTextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelShippingTextView;
      TextView myAdLabelShippingTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelShippingTextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelUrgentTextView;
      TextView myAdLabelUrgentTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelUrgentTextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelVrPackATextView;
      TextView myAdLabelVrPackATextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelVrPackATextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelVrPackBTextView;
      TextView myAdLabelVrPackBTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelVrPackBTextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelVrPackCTextView;
      TextView myAdLabelVrPackCTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelVrPackCTextView == null) {
        break missingId;
      }

      id = R.id.myAdLabelWeeklyBumpTextView;
      TextView myAdLabelWeeklyBumpTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelWeeklyBumpTextView == null) {
        break missingId;
      }

      // The entry name differs from the field it fills; the message for a missing view names the
      // entry, id/myAdOptionsLL, not myAdOptionsLayout.
      id = R.id.myAdOptionsLL;
      LinearLayout myAdOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myAdOptionsLayout == null) {
        break missingId;
      }

      id = R.id.myAdPhoneImageView;
      ImageView myAdPhoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (myAdPhoneImageView == null) {
        break missingId;
      }

      id = R.id.myAdPhoneTextView;
      TextView myAdPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdPhoneTextView == null) {
        break missingId;
      }

      id = R.id.myAdPriceTextView;
      TextView myAdPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdPriceTextView == null) {
        break missingId;
      }

      id = R.id.myAdSender;
      CJButtonComponent myAdSender = ViewBindings.findChildViewById(rootView, id);
      if (myAdSender == null) {
        break missingId;
      }

      // myAdStatistics must be a ConstraintLayout, the same class as the root, but it is a
      // separate child with its own id.
      id = R.id.myAdStatistics;
      ConstraintLayout myAdStatistics = ViewBindings.findChildViewById(rootView, id);
      if (myAdStatistics == null) {
        break missingId;
      }

      id = R.id.myAdTitleTextView;
      TextView myAdTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdTitleTextView == null) {
        break missingId;
      }

      id = R.id.myAdViewsImageView;
      ImageView myAdViewsImageView = ViewBindings.findChildViewById(rootView, id);
      if (myAdViewsImageView == null) {
        break missingId;
      }

      // This is the last of the thirty-four lookups; getting past it means every required child
      // exists.
      id = R.id.myAdViewsTextView;
      TextView myAdViewsTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdViewsTextView == null) {
        break missingId;
      }

      // There is no lookup for rootLayout: the root itself fills it. A root of another class
      // throws ClassCastException here, after all lookups have passed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The arguments follow the constructor's parameter order exactly. The root is passed twice,
      // once as rootView and once as rootLayout.
      return new MyAdCellBinding((ConstraintLayout) rootView, background, myAdBadges, myAdTordaNex,
          myAdTordaNexView, myAdContactsImageView, myAdContactsTextView, myAdDateTextView,
          myAdDotsView, myAdFavoritesImageView, myAdFavoritesTextView, myAdImageView,
          myAdLabelBumpTextView, myAdLabelCredit1TextView, myAdLabelCredit2TextView,
          myAdLabelCredit3TextView, myAdLabelCredit4TextView, myAdLabelGallery30TextView,
          myAdLabelGalleryTextView, myAdLabelProTextView, myAdLabelShippingTextView,
          myAdLabelUrgentTextView, myAdLabelVrPackATextView, myAdLabelVrPackBTextView,
          myAdLabelVrPackCTextView, myAdLabelWeeklyBumpTextView, myAdOptionsLayout,
          myAdPhoneImageView, myAdPhoneTextView, myAdPriceTextView, myAdSender, myAdStatistics,
          myAdTitleTextView, myAdViewsImageView, myAdViewsTextView, rootLayout);
    }
    // This line is reached only through break, with id still holding the first absent view.
    // getResourceName gives its full package:type/entry name; for example, a missing
    // myAdPriceTextView yields a message ending in id/myAdPriceTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
