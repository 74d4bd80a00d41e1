/*
 * Gives dialogs a shared frame with a title, a body and a buttons area. onCreateView always
 * inflates custom_dialog, and subclasses fill the body and buttons after super.onViewCreated has
 * put a loading spinner in the body. onCreate caches the inflater that the body and button helpers
 * use, so those helpers only work once onCreate and onCreateView have run. onResume sizes the
 * window to a fraction of the screen width, and attach and detach report the fragment to
 * CrashReport.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import pt.soldatro.common.R;
import pt.soldatro.legacy.utils.TaggableFragment;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

public class BaseDialogFragment extends DialogFragment implements TaggableFragment {

  private static String TAG = BaseDialogFragment.class.getSimpleName();

  private FrameLayout croutonContainer;

  /**
   * Set in onCreate and null before it. It is kept because the helpers inflate outside
   * onCreateView, where no inflater is passed in.
   */
  private LayoutInflater layoutInflater;

  public LayoutInflater getInflater() {
    return layoutInflater;
  }

  /**
   * Replaces the dialog_body container itself, not just its content, putting the inflated view at
   * the same index in the parent. After this, dialog_body, inflateBody and getBodyContainer only
   * find something if the new layout carries that id.
   */
  public View replaceBody(int layoutResId) {
    View dialog = getView();

    ViewGroup body = dialog.findViewById(R.id.dialog_body);
    if (body.getChildCount() > 0) {
      body.removeAllViews();
    }
    ViewGroup container = (ViewGroup) body.getParent();
    int pos = container.indexOfChild(body);
    container.removeView(body);

    // Passing the container as root with attachToRoot false applies its layout params. For
    // example, a body at index 1 between the title and the buttons is replaced by the new view at
    // index 1.
    View inflated = layoutInflater.inflate(layoutResId, container, false);
    container.addView(inflated, pos);
    return inflated;
  }

  /**
   * Appends to dialog_buttons without clearing it, so two calls add two sets of buttons.
   */
  public void addButtons(int layoutResId) {
    layoutInflater.inflate(layoutResId, (ViewGroup) getView().findViewById(R.id.dialog_buttons), true);
  }

  /**
   * Clears the body first, for example the loading spinner from onViewCreated. Because
   * attachToRoot is true, the inflater returns the body container rather than the inflated
   * layout's root.
   */
  public View inflateBody(int layoutResId) {
    View dialog = getView();

    ViewGroup vg = dialog.findViewById(R.id.dialog_body);
    if (vg.getChildCount() > 0) {
      vg.removeAllViews();
    }
    return layoutInflater.inflate(layoutResId, vg, true);
  }

  public ViewGroup getButtonsContainer() {
    return (ViewGroup) (getView().findViewById(R.id.dialog_buttons));
  }

  public ViewGroup getBodyContainer() {
    return (ViewGroup) getView().findViewById(R.id.dialog_body);
  }

  @Override
  public String getFragmentTag() {
    return TAG;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    CrashReport.attachFragment(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layoutInflater = getLayoutInflater(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.custom_dialog, container, false);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    CrashReport.detachFragment(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    int width = getResources().getDisplayMetrics().widthPixels;
    // The width ratio is text parsed as a float. A resource holding non-numeric text makes
    // parseFloat throw NumberFormatException.
    float factor = Float.parseFloat(getResources().getString(getWidthRatioResId()));
    Window w = requireDialog().getWindow();
    // For example, a 1080 px wide screen and a ratio of "0.9" give a 972 px window, and the height
    // wraps its content. This runs on each resume, so the current screen width is used.
    w.setLayout((int) (width * factor), LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Subclasses override this to point at another string resource holding a float.
   */
  protected int getWidthRatioResId() {
    return R.string.dialog_default_width_ratio;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    inflateBody(R.layout.loading_spinner);
    croutonContainer = (FrameLayout) getView().findViewById(R.id.crouton_container);
  }

  public Activity getHostActivity() {
    return getActivity();
  }

  public void dismissDialog() {
    // Unlike dismiss, this does not throw if the host's state has already been saved.
    dismissAllowingStateLoss();
  }

  public void setTitleRes(int idRes) {
    ((TextView) getView().findViewById(R.id.dialog_title)).setText(idRes);
  }

  public void setTitle(String title) {
    ((TextView) getView().findViewById(R.id.dialog_title)).setText(title);
  }
}
