/*
 * Binds the views of one ad cell layout to typed final fields in a single pass, so callers read
 * them without repeated lookups. inflate builds the view tree from the layout resource, optionally
 * adds it to a parent, and hands the root to bind; bind can also be called on a tree inflated
 * elsewhere. bind looks up 34 child views by resource id in a fixed order and stops at the first
 * one that is absent, throwing a NullPointerException that names that id. Only when every lookup
 * succeeds does it call the private constructor, which just stores the references. The root must
 * be a ConstraintLayout, because bind casts it.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

/**
 * Instances are immutable holders: every field is final and set once in the private constructor.
 * The only way to get one is through bind or inflate, and they reach the constructor only after
 * all 34 lookups have returned a view, so no public field is null.
 */
public final class MyAdCellBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it refers to the same object as the public
   * rootLayout field, because bind passes the one cast root for both.
   */
  private final ConstraintLayout rootView;

  /**
   * As with every public view field here, the declared class must match the view's class in the
   * layout: findChildViewById is generic and its result is cast on assignment in bind, so a
   * mismatch throws ClassCastException there rather than the missing-view exception.
   */
  public final ImageView background;

  public final LinearLayout myAdBadges;

  public final CJButtonComponent myAdTordaNex;

  public final LinearLayout myAdTordaNexView;

  public final ImageView myAdContactsImageView;

  public final TextView myAdContactsTextView;

  public final TextView myAdDateTextView;

  public final ImageView myAdDotsView;

  public final ImageView myAdFavoritesImageView;

  public final TextView myAdFavoritesTextView;

  public final ShapeableImageView myAdImageView;

  public final TextView myAdLabelBumpTextView;

  public final TextView myAdLabelCredit1TextView;

  public final TextView myAdLabelCredit2TextView;

  public final TextView myAdLabelCredit3TextView;

  public final TextView myAdLabelCredit4TextView;

  public final TextView myAdLabelGallery30TextView;

  public final TextView myAdLabelGalleryTextView;

  public final TextView myAdLabelProTextView;

  public final TextView myAdLabelSendZeloTextView;

  public final TextView myAdLabelShippingTextView;

  public final TextView myAdLabelUrgentTextView;

  public final TextView myAdLabelVrPackATextView;

  public final TextView myAdLabelVrPackBTextView;

  public final TextView myAdLabelVrPackCTextView;

  public final TextView myAdLabelWeeklyBumpTextView;

  public final LinearLayout myAdOptionsLL;

  public final ImageView myAdPhoneImageView;

  public final TextView myAdPhoneTextView;

  public final TextView myAdPriceTextView;

  public final ConstraintLayout myAdStatistics;

  public final TextView myAdTitleTextView;

  public final ImageView myAdViewsImageView;

  public final TextView myAdViewsTextView;

  /**
   * Same object as rootView. It is not found by findChildViewById, which searches only the
   * descendants of the view it is given, so bind obtains it by casting the root itself.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Only stores references, with no checks. Many parameters share the type TextView or ImageView,
   * so the argument order in bind's call must match this list exactly; swapping two arguments of
   * the same type still compiles but wires the wrong views.
   */
  private MyAdCellBinding(ConstraintLayout rootView, ImageView background,
      LinearLayout myAdBadges, CJButtonComponent myAdTordaNex,
      LinearLayout myAdTordaNexView, ImageView myAdContactsImageView,
      TextView myAdContactsTextView, TextView myAdDateTextView, ImageView myAdDotsView,
      ImageView myAdFavoritesImageView, TextView myAdFavoritesTextView,
      ShapeableImageView myAdImageView, TextView myAdLabelBumpTextView,
      TextView myAdLabelCredit1TextView, TextView myAdLabelCredit2TextView,
      TextView myAdLabelCredit3TextView, TextView myAdLabelCredit4TextView,
      TextView myAdLabelGallery30TextView, TextView myAdLabelGalleryTextView,
      TextView myAdLabelProTextView, TextView myAdLabelSendZeloTextView,
      TextView myAdLabelShippingTextView, TextView myAdLabelUrgentTextView,
      TextView myAdLabelVrPackATextView, TextView myAdLabelVrPackBTextView,
      TextView myAdLabelVrPackCTextView, TextView myAdLabelWeeklyBumpTextView,
      LinearLayout myAdOptionsLL, ImageView myAdPhoneImageView, TextView myAdPhoneTextView,
      TextView myAdPriceTextView, ConstraintLayout myAdStatistics,
      TextView myAdTitleTextView, ImageView myAdViewsImageView,
      TextView myAdViewsTextView, ConstraintLayout rootLayout) {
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
    this.myAdLabelSendZeloTextView = myAdLabelSendZeloTextView;
    this.myAdLabelShippingTextView = myAdLabelShippingTextView;
    this.myAdLabelUrgentTextView = myAdLabelUrgentTextView;
    this.myAdLabelVrPackATextView = myAdLabelVrPackATextView;
    this.myAdLabelVrPackBTextView = myAdLabelVrPackBTextView;
    this.myAdLabelVrPackCTextView = myAdLabelVrPackCTextView;
    this.myAdLabelWeeklyBumpTextView = myAdLabelWeeklyBumpTextView;
    this.myAdOptionsLL = myAdOptionsLL;
    this.myAdPhoneImageView = myAdPhoneImageView;
    this.myAdPhoneTextView = myAdPhoneTextView;
    this.myAdPriceTextView = myAdPriceTextView;
    this.myAdStatistics = myAdStatistics;
    this.myAdTitleTextView = myAdTitleTextView;
    this.myAdViewsImageView = myAdViewsImageView;
    this.myAdViewsTextView = myAdViewsTextView;
    this.rootLayout = rootLayout;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, which Java allows for an
   * overriding method, so callers get layout-specific methods without a cast.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent is accepted only when attachToParent is false; with true, parent.addView is
   * called on it and fails with a NullPointerException.
   */
  public static MyAdCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater generate layout parameters
    // from the parent while leaving the view unattached, so attaching stays under this method's
    // own control below.
    View root = inflater.inflate(R.layout.my_ad_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached; when attachToParent is true, the root is
    // already in the parent by the time bind checks it.
    return bind(root);
  }

  public static MyAdCellBinding bind(View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed and the code below can report it.
    int id;
    // Every lookup first writes its id into id and then breaks out on null, which skips the return
    // and lands on the throw; the order of the lookups decides which id is reported when several
    // are absent.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Example: if background is found but myAdBadges is not, id holds R.id.myAdBadges at the
      // break, so the exception names myAdBadges and no later view is searched.
      id = R.id.myAdBadges;
      LinearLayout myAdBadges = ViewBindings.findChildViewById(rootView, id);
      if (myAdBadges == null) {
        break missingId;
      }

      id = R.id.myAdTordaNex;
      // The button component is held exactly as found; no listener or state is set on it here.
      CJButtonComponent myAdTordaNex = ViewBindings.findChildViewById(rootView, id);
      if (myAdTordaNex == null) {
        break missingId;
      }

      id = R.id.myAdTordaNexView;
      LinearLayout myAdTordaNexView = ViewBindings.findChildViewById(rootView, id);
      if (myAdTordaNexView == null) {
        break missingId;
      }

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

      // The four credit labels are separate views with separate ids, and each is required, so
      // removing any one of them from the layout makes bind throw.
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

      id = R.id.myAdLabelSendZeloTextView;
      TextView myAdLabelSendZeloTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdLabelSendZeloTextView == null) {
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

      id = R.id.myAdOptionsLL;
      LinearLayout myAdOptionsLL = ViewBindings.findChildViewById(rootView, id);
      if (myAdOptionsLL == null) {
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

      id = R.id.myAdStatistics;
      // Container views such as this one are searched from the root like the leaf views;
      // findChildViewById searches each child's whole subtree, so nesting in the layout does not
      // change the lookup.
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

      id = R.id.myAdViewsTextView;
      TextView myAdViewsTextView = ViewBindings.findChildViewById(rootView, id);
      if (myAdViewsTextView == null) {
        // Getting past this check means all 34 lookups returned a view, which is the only path to
        // the constructor.
        break missingId;
      }

      // The root view is also exposed as its own field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // rootLayout is passed twice, first as rootView and last as rootLayout, so both fields refer
      // to one object.
      return new MyAdCellBinding(rootLayout, background, myAdBadges, myAdTordaNex,
          myAdTordaNexView, myAdContactsImageView, myAdContactsTextView, myAdDateTextView,
          myAdDotsView, myAdFavoritesImageView, myAdFavoritesTextView, myAdImageView,
          myAdLabelBumpTextView, myAdLabelCredit1TextView, myAdLabelCredit2TextView,
          myAdLabelCredit3TextView, myAdLabelCredit4TextView, myAdLabelGallery30TextView,
          myAdLabelGalleryTextView, myAdLabelProTextView, myAdLabelSendZeloTextView,
          myAdLabelShippingTextView, myAdLabelUrgentTextView, myAdLabelVrPackATextView,
          myAdLabelVrPackBTextView, myAdLabelVrPackCTextView, myAdLabelWeeklyBumpTextView,
          myAdOptionsLL, myAdPhoneImageView, myAdPhoneTextView, myAdPriceTextView,
          myAdStatistics, myAdTitleTextView, myAdViewsImageView, myAdViewsTextView,
          rootLayout);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // which makes the message readable; it runs only when a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type and message prefix appear in every bind in these bindings, so
    // catching NullPointerException covers a missing view from any of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
