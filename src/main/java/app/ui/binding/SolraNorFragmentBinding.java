/*
 * Binds the fragment_ad_insert layout, whose root is a NestedScrollView, to typed references: a
 * hide-phone checkbox, a ParametersView, a divider, an image preview component, ten picker views,
 * an image preview container and a submit button. inflate builds the tree unattached, adds it to
 * parent when asked, and calls bind on its root. bind looks up sixteen ids in turn and throws
 * naming the first one that finds no view. The scrollView reference is not looked up but taken
 * from the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.SolraNorImagePreviewView;
import pt.soldatro.soldatro.views.SolraNorPickerView;
import pt.soldatro.soldatro.views.parameters.ParametersView;
import pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponent;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;

import androidx.viewbinding.ViewBindings;

public final class SolraNorFragmentBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox hidePhoneCheckBox;

  /**
   * Found by filters_list from the pt.soldatro.common R class, not the app's R, so the layout must
   * use that module's id.
   */
  @NonNull
  public final ParametersView parametersView;

  /**
   * Kept as a plain View with no cast in bind, so a widget of any type under images_divider
   * satisfies it.
   */
  @NonNull
  public final View imagesDivider;

  /**
   * Separate from pickImagesView: the two are found by different ids (new_pick_images_view and
   * pick_images_view), and both must be present for bind to succeed.
   */
  @NonNull
  public final CJSolraNorImagePreviewComponent newPickImagesView;

  @NonNull
  public final SolraNorPickerView pickCategoryView;

  @NonNull
  public final SolraNorPickerView pickContactAmiView;

  @NonNull
  public final SolraNorPickerView pickContactBusinessView;

  @NonNull
  public final SolraNorPickerView pickContactNameView;

  @NonNull
  public final SolraNorPickerView pickContactNifView;

  @NonNull
  public final SolraNorPickerView pickContactPhoneView;

  @NonNull
  public final SolraNorPickerView pickDescriptionView;

  @NonNull
  public final SolraNorPickerView pickImagesView;

  @NonNull
  public final SolraNorPickerView pickLocationView;

  @NonNull
  public final SolraNorPickerView pickTitleView;

  /**
   * Typed SolraNorImagePreviewView, which is not the CJSolraNorImagePreviewComponent type of
   * newPickImagesView; found by picked_images_container.
   */
  @NonNull
  public final SolraNorImagePreviewView pickedImagesContainer;

  /**
   * Same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CJButtonComponent submitAdButton;

  /**
   * Parameter order mirrors field order; bind, the only caller, passes the root twice, first as
   * rootView and again as scrollView.
   */
  private SolraNorFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox hidePhoneCheckBox, @NonNull ParametersView parametersView,
      @NonNull View imagesDivider, @NonNull CJSolraNorImagePreviewComponent newPickImagesView,
      @NonNull SolraNorPickerView pickCategoryView,
      @NonNull SolraNorPickerView pickContactAmiView,
      @NonNull SolraNorPickerView pickContactBusinessView,
      @NonNull SolraNorPickerView pickContactNameView,
      @NonNull SolraNorPickerView pickContactNifView,
      @NonNull SolraNorPickerView pickContactPhoneView,
      @NonNull SolraNorPickerView pickDescriptionView, @NonNull SolraNorPickerView pickImagesView,
      @NonNull SolraNorPickerView pickLocationView, @NonNull SolraNorPickerView pickTitleView,
      @NonNull SolraNorImagePreviewView pickedImagesContainer,
      @NonNull NestedScrollView scrollView, @NonNull CJButtonComponent submitAdButton) {
    this.rootView = rootView;
    this.hidePhoneCheckBox = hidePhoneCheckBox;
    this.parametersView = parametersView;
    this.imagesDivider = imagesDivider;
    this.newPickImagesView = newPickImagesView;
    this.pickCategoryView = pickCategoryView;
    this.pickContactAmiView = pickContactAmiView;
    this.pickContactBusinessView = pickContactBusinessView;
    this.pickContactNameView = pickContactNameView;
    this.pickContactNifView = pickContactNifView;
    this.pickContactPhoneView = pickContactPhoneView;
    this.pickDescriptionView = pickDescriptionView;
    this.pickImagesView = pickImagesView;
    this.pickLocationView = pickLocationView;
    this.pickTitleView = pickTitleView;
    this.pickedImagesContainer = pickedImagesContainer;
    this.scrollView = scrollView;
    this.submitAdButton = submitAdButton;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SolraNorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's NestedScrollView rather than parent,
    // which is the root bind must receive.
    View root = inflater.inflate(R.layout.fragment_ad_insert, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolraNorFragmentBinding bind(@NonNull View rootView) {
    // Leaving this block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.checkbox_hide_phone;
      CheckBox hidePhoneCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (hidePhoneCheckBox == null) {
        break missingId;
      }

      id = pt.soldatro.common.R.id.filters_list;
      ParametersView parametersView = (ParametersView) ViewBindings.findChildViewById(rootView, id);
      if (parametersView == null) {
        break missingId;
      }

      id = R.id.images_divider;
      // No cast here, unlike the other lookups, so this step fails only when the id is absent.
      View imagesDivider = ViewBindings.findChildViewById(rootView, id);
      if (imagesDivider == null) {
        break missingId;
      }

      id = R.id.new_pick_images_view;
      CJSolraNorImagePreviewComponent newPickImagesView = (CJSolraNorImagePreviewComponent) ViewBindings.findChildViewById(rootView, id);
      if (newPickImagesView == null) {
        break missingId;
      }

      id = R.id.pick_category_view;
      SolraNorPickerView pickCategoryView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickCategoryView == null) {
        break missingId;
      }

      id = R.id.pick_contact_ami_view;
      SolraNorPickerView pickContactAmiView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickContactAmiView == null) {
        break missingId;
      }

      id = R.id.pick_contact_business_view;
      SolraNorPickerView pickContactBusinessView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickContactBusinessView == null) {
        break missingId;
      }

      id = R.id.pick_contact_name_view;
      SolraNorPickerView pickContactNameView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickContactNameView == null) {
        break missingId;
      }

      id = R.id.pick_contact_nif_view;
      SolraNorPickerView pickContactNifView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickContactNifView == null) {
        break missingId;
      }

      id = R.id.pick_contact_phone_view;
      SolraNorPickerView pickContactPhoneView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickContactPhoneView == null) {
        break missingId;
      }

      id = R.id.pick_description_view;
      SolraNorPickerView pickDescriptionView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickDescriptionView == null) {
        break missingId;
      }

      id = R.id.pick_images_view;
      SolraNorPickerView pickImagesView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickImagesView == null) {
        break missingId;
      }

      id = R.id.pick_location_view;
      SolraNorPickerView pickLocationView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickLocationView == null) {
        break missingId;
      }

      id = R.id.pick_title_view;
      SolraNorPickerView pickTitleView = (SolraNorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (pickTitleView == null) {
        break missingId;
      }

      id = R.id.picked_images_container;
      SolraNorImagePreviewView pickedImagesContainer = (SolraNorImagePreviewView) ViewBindings.findChildViewById(rootView, id);
      if (pickedImagesContainer == null) {
        break missingId;
      }

      // Taken without a lookup because findChildViewById searches only below rootView and would
      // never match the root itself. The cast throws ClassCastException for any other root type,
      // but only after the fourteen lookups before it succeed.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.submit_ad_button;
      CJButtonComponent submitAdButton = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (submitAdButton == null) {
        break missingId;
      }

      // getRoot() and scrollView therefore return the same NestedScrollView.
      return new SolraNorFragmentBinding((NestedScrollView) rootView, hidePhoneCheckBox,
          parametersView, imagesDivider, newPickImagesView, pickCategoryView, pickContactAmiView,
          pickContactBusinessView, pickContactNameView, pickContactNifView, pickContactPhoneView,
          pickDescriptionView, pickImagesView, pickLocationView, pickTitleView, pickedImagesContainer,
          scrollView, submitAdButton);
    }
    // Example: if pick_contact_nif_view and pick_title_view are both missing, the message names
    // pick_contact_nif_view, the earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
