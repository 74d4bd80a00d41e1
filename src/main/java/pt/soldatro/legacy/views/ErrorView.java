/*
 * Collapsible error line that shows a message in an inflated TextView and animates itself open or
 * shut as the message is set or cleared. Constructors that receive attributes read the initial
 * message from XML before inflating, so initView can decide whether the view starts visible or
 * gone. Tapping the message clears it.
 */
package pt.soldatro.legacy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import pt.soldatro.core.R;
import pt.soldatro.legacy.utils.AnimationUtils;

public class ErrorView extends LinearLayout {

  private Animation animation;
  protected String errorMessage;
  private TextView messageView;

  public ErrorView(Context context) {
    super(context);
    initView(context);
  }

  public void clearIfVisible() {
    if (getVisibility() == View.VISIBLE) {
      setErrorMessage(null);
    }
  }

  protected void initView(Context context) {
    // initView must run before setErrorMessage, which writes into messageView.
    LayoutInflater.from(context).inflate(R.layout.input_field_error, this, true);
    messageView = (TextView) findViewById(R.id.text);
    if (errorMessage == null) {
      setVisibility(View.GONE);
    } else {
      messageView.setText(errorMessage);
      setVisibility(View.VISIBLE);
    }
    messageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap hides the error by setting the message to null, which takes the collapse path.
        clearIfVisible();
      }
    });
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  protected void setAttributes(AttributeSet attrs) {
    TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ErrorView);
    try {
      errorMessage = array.getString(R.styleable.ErrorView_errorMessage);
    } finally {
      // Recycled in finally so the TypedArray is returned even if reading the string throws.
      array.recycle();
    }
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    if (animation != null) {
      // The previous animation is cancelled before a new one replaces it in the field.
      animation.cancel();
    }
    // Both null and the empty string count as no error and collapse the view.
    if (TextUtils.isEmpty(errorMessage)) {
      animation = AnimationUtils.collapseView(this);
    } else {
      messageView.setText(this.errorMessage);
      animation = AnimationUtils.expandView(this);
    }
    if (animation != null) {
      animation.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
          // Clearing the field on end means a later call has nothing to cancel.
          ErrorView.this.animation = null;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
      });
    }
  }

  public ErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setAttributes(attrs);
    initView(context);
  }

  public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setAttributes(attrs);
    initView(context);
  }

  public void setErrorMessage(int resId) {
    setErrorMessage(getContext().getString(resId));
  }
}
