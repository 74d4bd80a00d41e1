/*
 * Binds the view_slider layout's double slider and its three labels to typed fields. inflate puts
 * the layout's views straight into the caller's parent and passes that parent to bind. bind finds
 * each required view by id below the root and throws, naming the first id it cannot find.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.legacy.DoubleSeekbarView;

/**
 * The root is kept as a plain View because, via inflate, it is the caller's parent.
 */
public final class ViewSliderBinding implements ViewBinding {
  private final View rootView;

  public final DoubleSeekbarView slider;

  public final TextView txtMax;

  public final TextView txtMin;

  public final TextView txtTitle;

  private ViewSliderBinding(View rootView, DoubleSeekbarView slider, TextView txtMax, TextView txtMin, TextView txtTitle) {
    this.rootView = rootView;
    this.slider = slider;
    this.txtMax = txtMax;
    this.txtMin = txtMin;
    this.txtTitle = txtTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // The layout is inflated directly into the parent, which then serves as the root.
  public static ViewSliderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent fails here, before anything is inflated, since the parent must take the views
    // and become the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_slider, parent);
    return bind(parent);
  }

  /** view_slider's views, under the ids its other binding (app.ui.binding.SliderBinding) reads. */
  public static ViewSliderBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so that after a break the message names that view;
    // lookups run slider, max label, min label, title, so only the first missing one is reported.
    int id;
    missingId: {
      id = R.id.seekBar;
      DoubleSeekbarView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.maxSeekLabel;
      TextView txtMax = ViewBindings.findChildViewById(rootView, id);
      if (txtMax == null) {
        break missingId;
      }

      id = R.id.minSeekLabel;
      TextView txtMin = ViewBindings.findChildViewById(rootView, id);
      if (txtMin == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ViewSliderBinding(rootView, slider, txtMax, txtMin, txtTitle);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
