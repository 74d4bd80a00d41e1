/*
 * Binds a selector screen under a ConstraintLayout root: top and bottom messages, a warning info
 * banner, a divider, a RecyclerView and a highlight-buttons block. inflate builds
 * R.layout.fragment_buy_options_selector and calls bind, which resolves the ids in field order and
 * throws naming the first one absent. The highlight-buttons block is exposed as its own
 * HighlightButtonsBinding, built from the found view, so its inner views are reached through that
 * binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oblera.scm.nextgenapp.R;
import com.oblera.scm.nextgenapp.databinding.HighlightButtonsBinding;

import pt.soldatro.uicomponents.components.infobanner.CJInfoBannerComponent;

public final class TordaNexSelectorBinding {
  private final ConstraintLayout rootView;

  public final CJInfoBannerComponent solraNorWarningInfoBanner;

  public final TextView bottomMessage;

  public final View divider;

  public final HighlightButtonsBinding highlightButtons;

  public final RecyclerView recyclerView;

  public final TextView topMessage;

  private TordaNexSelectorBinding(ConstraintLayout rootView,
      CJInfoBannerComponent solraNorWarningInfoBanner, TextView bottomMessage,
      View divider, HighlightButtonsBinding highlightButtons,
      RecyclerView recyclerView, TextView topMessage) {
    this.rootView = rootView;
    this.solraNorWarningInfoBanner = solraNorWarningInfoBanner;
    this.bottomMessage = bottomMessage;
    this.divider = divider;
    this.highlightButtons = highlightButtons;
    this.recyclerView = recyclerView;
    this.topMessage = topMessage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TordaNexSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout name differs from the class name. The root is inflated detached and added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_buy_options_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TordaNexSelectorBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.solraNorWarningInfoBannerComponent;
      CJInfoBannerComponent solraNorWarningInfoBanner =
          (CJInfoBannerComponent) ViewBindings.findChildViewById(rootView, id);
      if (solraNorWarningInfoBanner == null) {
        break missingId;
      }

      id = R.id.bottomMessageTextView;
      TextView bottomMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomMessage == null) {
        break missingId;
      }

      // The divider id comes from pt.soldatro.core.R and must match the id used in the layout.
      id = pt.soldatro.core.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.highlightButtons;
      // Found as a plain View first, so a missing block is reported by this id like any other
      // child before HighlightButtonsBinding.bind runs on it.
      View highlightButtons = ViewBindings.findChildViewById(rootView, id);
      if (highlightButtons == null) {
        break missingId;
      }
      HighlightButtonsBinding binding_highlightButtons = HighlightButtonsBinding.bind(highlightButtons);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topMessageTextView;
      TextView topMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topMessage == null) {
        break missingId;
      }

      return new TordaNexSelectorBinding((ConstraintLayout) rootView, solraNorWarningInfoBanner,
          bottomMessage, divider, binding_highlightButtons, recyclerView, topMessage);
    }
    // Example: if recyclerView is absent, the banner, both texts checked so far, the divider and
    // the highlight block have already been resolved, but id holds R.id.recyclerView. The message
    // names it, and topMessageTextView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
