/*
 * Swipe-to-refresh layout whose pull gesture depends on a RecyclerView given through
 * setRecyclerView rather than on its own child, and which colours its progress indicator from the
 * primary and accent colour resources.
 */
package pt.soldatro.legacy.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pt.soldatro.core.R;

public class SwipeRefreshContainer extends SwipeRefreshLayout {

  private RecyclerView recyclerView;

  public SwipeRefreshContainer(Context context) {
    super(context);
    setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimary);
  }

  public SwipeRefreshContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimary);
  }

  @Override
  public boolean canChildScrollUp() {
    // SwipeRefreshLayout lets the pull start a refresh only when this returns false, so with no
    // list set or a hidden list the pull always works.
    if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
      return false;
    }
    return canRecyclerScrollUp(recyclerView);
  }

  private static boolean canRecyclerScrollUp(RecyclerView recyclerView) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      // Direction -1 asks whether the list can scroll toward its top.
      return ViewCompat.canScrollVertically(recyclerView, -1);
    }
    if (recyclerView.getChildCount() > 0) {
      int childTop = recyclerView.getChildAt(0).getTop();
      int paddingTop = recyclerView.getPaddingTop();
      // This path requires the layout manager to be a LinearLayoutManager; any other type throws
      // ClassCastException.
      int scrollPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
      // Counts as scrolled when the first visible position is above 0 or the first child sits above the
      // top padding.
      return scrollPosition > 0 || childTop < paddingTop;
    }
    return false;
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  private RecyclerView getRecyclerView() {
    return this.recyclerView;
  }

}
