/*
 * Wraps the inbox content layout: a LinearLayout root holding an auto-reply bar, its divider and
 * time text, and a RecyclerView, each exposed as a final typed field. Both inflate overloads end
 * in bind, which looks each child up by ID in a fixed order and passes all of them to the private
 * constructor. All four views are required: if any lookup finds nothing, bind throws instead of
 * returning a partial binding, so callers never see a null field.
 */
package com.fenlelia.messaging.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.messaging.core.R;

public final class McInboxContentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View mcAutoReplyBarDivider;

  @NonNull
  public final TextView mcAutoReplyBarTimeText;

  @NonNull
  public final LinearLayout mcInboxAutoReplyBar;

  @NonNull
  public final RecyclerView mcRecyclerView;

  private McInboxContentViewBinding(@NonNull LinearLayout rootView, @NonNull View mcAutoReplyBarDivider, @NonNull TextView mcAutoReplyBarTimeText, @NonNull LinearLayout mcInboxAutoReplyBar, @NonNull RecyclerView mcRecyclerView) {
    this.rootView = rootView;
    this.mcAutoReplyBarDivider = mcAutoReplyBarDivider;
    this.mcAutoReplyBarTimeText = mcAutoReplyBarTimeText;
    this.mcInboxAutoReplyBar = mcInboxAutoReplyBar;
    this.mcRecyclerView = mcRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McInboxContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McInboxContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // is done below by hand.
    View root = inflater.inflate(R.layout.mc_inbox_content_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McInboxContentViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break out of this block leaves id
    // naming the first missing view.
    missingId: {
      id = R.id.mc_auto_reply_bar_divider;
      View mcAutoReplyBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyBarDivider == null) {
        break missingId;
      }

      id = R.id.mc_auto_reply_bar_time_text;
      TextView mcAutoReplyBarTimeText = ViewBindings.findChildViewById(rootView, id);
      if (mcAutoReplyBarTimeText == null) {
        break missingId;
      }

      id = R.id.mc_inbox_auto_reply_bar;
      LinearLayout mcInboxAutoReplyBar = ViewBindings.findChildViewById(rootView, id);
      if (mcInboxAutoReplyBar == null) {
        break missingId;
      }

      id = R.id.mc_recycler_view;
      RecyclerView mcRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mcRecyclerView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new McInboxContentViewBinding((LinearLayout) rootView, mcAutoReplyBarDivider, mcAutoReplyBarTimeText, mcInboxAutoReplyBar, mcRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
