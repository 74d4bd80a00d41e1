/*
 * A ParameterView with no behaviour of its own; it only passes each constructor's arguments to the
 * base class.
 */
package pt.soldatro.soldatro.views.parameters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import app.param.ParameterView;

public class LoadingParameterView extends ParameterView {
  public LoadingParameterView(Context context) {
    super(context);
  }

  public LoadingParameterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB) public LoadingParameterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
