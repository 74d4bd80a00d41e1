/*
 * Binds the recycler-view fragment layout, whose root must be a ViewSwitcher containing a progress
 * wheel, a RecyclerView, a swipe-refresh container and a wrapper layout. Both inflate overloads
 * end in bind, which looks up each required child by id and stops at the first one absent,
 * throwing with its resource name. The switcher field and the root are the same object.
 */
package pt.soldatro.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;

import pt.soldatro.core.R;
import pt.soldatro.legacy.views.SwipeRefreshContainer;

public final class RecyclerViewFragmentBinding implements ViewBinding {

  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshContainer swipeToRefresh;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final RelativeLayout wrapper;

  private RecyclerViewFragmentBinding(@NonNull ViewSwitcher rootView,
      @NonNull ProgressWheel progressWheel, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshContainer swipeToRefresh, @NonNull ViewSwitcher switcher,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.recyclerView = recyclerView;
    this.swipeToRefresh = swipeToRefresh;
    this.switcher = switcher;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add the returned root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater; a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.recycler_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the missing view for
    // the error message after the block.
    missingId: {
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshContainer swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // The switcher is the root cast, not a child lookup, so it cannot be missing; a root that is
      // not a ViewSwitcher fails here with ClassCastException.
      ViewSwitcher switcher = (ViewSwitcher) rootView;

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new RecyclerViewFragmentBinding((ViewSwitcher) rootView, progressWheel, recyclerView,
          swipeToRefresh, switcher, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
