/*
 * Binds the fragment_ad_insert layout, whose root is a NestedScrollView. The layout holds ten
 * SolraNorPickerView rows, five of them named for contact fields, plus a CheckBox, a
 * ParametersView, two image-preview views, a divider and a submit button. inflate creates the
 * layout and passes its root to bind. bind resolves the fifteen child IDs one by one, reuses the
 * root itself for scrollView, and builds the holder; the first absent child aborts with its
 * resource name. All fields are fixed at construction, so callers can read them without null
 * checks.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.SolraNorImagePreviewView;
import pt.soldatro.soldatro.views.SolraNorPickerView;
import pt.soldatro.soldatro.views.parameters.ParametersView;
import pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponent;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class FragmentSolraNorBinding implements ViewBinding {
  /**
   * This private root and the public scrollView end up as the same NestedScrollView object, both
   * taken from the view passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox checkboxHidePhone;

  @NonNull
  public final ParametersView filtersList;

  @NonNull
  public final View imagesDivider;

  /**
   * Both this component and the pick_images_view and picked_images_container pair are required, so
   * a layout that has only one of them cannot be bound.
   */
  @NonNull
  public final CJSolraNorImagePreviewComponent newPickImagesView;

  /**
   * Each of the ten SolraNorPickerView fields is found by its own ID; sharing a type does not let
   * one stand in for another.
   */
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

  @NonNull
  public final SolraNorImagePreviewView pickedImagesContainer;

  /**
   * This is the same object as getRoot(); it is never found by a child lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CJButtonComponent submitAdButton;

  private FragmentSolraNorBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox checkboxHidePhone, @NonNull ParametersView filtersList,
      @NonNull View imagesDivider,
      @NonNull CJSolraNorImagePreviewComponent newPickImagesView,
      @NonNull SolraNorPickerView pickCategoryView,
      @NonNull SolraNorPickerView pickContactAmiView,
      @NonNull SolraNorPickerView pickContactBusinessView,
      @NonNull SolraNorPickerView pickContactNameView,
      @NonNull SolraNorPickerView pickContactNifView,
      @NonNull SolraNorPickerView pickContactPhoneView,
      @NonNull SolraNorPickerView pickDescriptionView,
      @NonNull SolraNorPickerView pickImagesView,
      @NonNull SolraNorPickerView pickLocationView,
      @NonNull SolraNorPickerView pickTitleView,
      @NonNull SolraNorImagePreviewView pickedImagesContainer,
      @NonNull NestedScrollView scrollView, @NonNull CJButtonComponent submitAdButton) {
    this.rootView = rootView;
    this.checkboxHidePhone = checkboxHidePhone;
    this.filtersList = filtersList;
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

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolraNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fragment_ad_insert. Passing parent with false sizes the root from
    // parent without attaching it, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_ad_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolraNorBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // Lookups follow the order of the statements below, with id holding the current ID. For
    // example, if pick_title_view and submit_ad_button are both missing, the message names
    // pick_title_view, and the scrollView step is never reached.
    missingId: {
      id = R.id.checkbox_hide_phone;
      CheckBox checkboxHidePhone = ViewBindings.findChildViewById(rootView, id);
      if (checkboxHidePhone == null) {
        break missingId;
      }

      id = R.id.filters_list;
      ParametersView filtersList = ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.images_divider;
      View imagesDivider = ViewBindings.findChildViewById(rootView, id);
      if (imagesDivider == null) {
        break missingId;
      }

      id = R.id.new_pick_images_view;
      // Each lookup result is assigned to its declared type, so a view of another type under the
      // same ID throws ClassCastException at that assignment rather than reporting a missing ID.
      CJSolraNorImagePreviewComponent newPickImagesView = ViewBindings.findChildViewById(rootView, id);
      if (newPickImagesView == null) {
        break missingId;
      }

      id = R.id.pick_category_view;
      SolraNorPickerView pickCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (pickCategoryView == null) {
        break missingId;
      }

      id = R.id.pick_contact_ami_view;
      SolraNorPickerView pickContactAmiView = ViewBindings.findChildViewById(rootView, id);
      if (pickContactAmiView == null) {
        break missingId;
      }

      id = R.id.pick_contact_business_view;
      SolraNorPickerView pickContactBusinessView = ViewBindings.findChildViewById(rootView, id);
      if (pickContactBusinessView == null) {
        break missingId;
      }

      id = R.id.pick_contact_name_view;
      SolraNorPickerView pickContactNameView = ViewBindings.findChildViewById(rootView, id);
      if (pickContactNameView == null) {
        break missingId;
      }

      id = R.id.pick_contact_nif_view;
      SolraNorPickerView pickContactNifView = ViewBindings.findChildViewById(rootView, id);
      if (pickContactNifView == null) {
        break missingId;
      }

      id = R.id.pick_contact_phone_view;
      SolraNorPickerView pickContactPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (pickContactPhoneView == null) {
        break missingId;
      }

      id = R.id.pick_description_view;
      SolraNorPickerView pickDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (pickDescriptionView == null) {
        break missingId;
      }

      id = R.id.pick_images_view;
      SolraNorPickerView pickImagesView = ViewBindings.findChildViewById(rootView, id);
      if (pickImagesView == null) {
        break missingId;
      }

      id = R.id.pick_location_view;
      SolraNorPickerView pickLocationView = ViewBindings.findChildViewById(rootView, id);
      if (pickLocationView == null) {
        break missingId;
      }

      id = R.id.pick_title_view;
      SolraNorPickerView pickTitleView = ViewBindings.findChildViewById(rootView, id);
      if (pickTitleView == null) {
        break missingId;
      }

      id = R.id.picked_images_container;
      SolraNorImagePreviewView pickedImagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickedImagesContainer == null) {
        break missingId;
      }

      // The root is the scroll view itself, so it is cast directly instead of searched for. A root
      // that is not a NestedScrollView throws ClassCastException here, before submit_ad_button is
      // checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.submit_ad_button;
      CJButtonComponent submitAdButton = ViewBindings.findChildViewById(rootView, id);
      if (submitAdButton == null) {
        break missingId;
      }

      // The same root object is passed twice: once as the private root and once as scrollView.
      return new FragmentSolraNorBinding((NestedScrollView) rootView, checkboxHidePhone,
          filtersList, imagesDivider, newPickImagesView, pickCategoryView, pickContactAmiView,
          pickContactBusinessView, pickContactNameView, pickContactNifView, pickContactPhoneView,
          pickDescriptionView, pickImagesView, pickLocationView, pickTitleView,
          pickedImagesContainer, scrollView, submitAdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
