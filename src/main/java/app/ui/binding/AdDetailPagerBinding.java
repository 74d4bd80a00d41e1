/*
 * Binds the ad_detail_pager layout to typed fields. inflate creates the view tree and passes it to
 * bind, which looks up the loading wheel and the view pager by id and throws if either is absent.
 * The instance only holds the three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblera.scm.nextgenapp.R;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * The ad detail pager: the pages and the wheel shown while they load.
 */
public final class AdDetailPagerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressWheel loading;

  @NonNull
  public final ViewPager2 viewPager;

  private AdDetailPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressWheel loading,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.loading = loading;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDetailPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. addView does any
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_detail_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDetailPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the first missing view's id,
    // which the error message names.
    missingId: {
      id = R.id.loading;
      ProgressWheel loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type throws ClassCastException
      // here.
      return new AdDetailPagerBinding((ConstraintLayout) rootView, loading, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
