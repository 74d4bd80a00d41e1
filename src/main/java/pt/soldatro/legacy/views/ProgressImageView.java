/*
 * Image view that draws a clockwise arc over its content to show progress from 0 to 1, starting at
 * the top. setProgress and setState set a target; onDraw moves the shown progress toward it by the
 * elapsed time and keeps invalidating until it arrives, so a full circle takes rotationDurationMs.
 * The state and current progress are saved in a Bundle inside SavedState and restored on
 * recreation.
 */
package pt.soldatro.legacy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import pt.soldatro.core.R;

public class ProgressImageView extends AppCompatImageView {
  private static final String TAG = ProgressImageView.class.getSimpleName();

  private Paint paint;

  /**
   * Static, so every instance shares one speed: the milliseconds for progress to grow by 1.0, a
   * full circle.
   */
  private static int rotationDurationMs = 500;

  private final RectF arcBounds = new RectF();
  private float targetProgress = 0;
  private float currentProgress = 0;

  private float centerX;
  private float centerY;

  private int insetX = 0;
  private int insetY = 0;

  private float radius;

  private boolean animating = false;

  //Animation variables
  private long lastFrameTime = 0;

  //Persistance variables
  private int state;

  public ProgressImageView(Context context) {
    super(context);
    initPaint();
  }

  public ProgressImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
    state = 0;
    animating = false;
  }

  private void initPaint() {
    int color = ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getContext().getTheme());
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(getResources().getDimension(R.dimen.scm_import_image_size_progress_indicator));
    invalidate();
  }

  private float getCurrentRotation() {
    return currentProgress * 360;
  }

  public int getState() {
    return state;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (currentProgress != targetProgress) {
      // Elapsed time as a fraction of the duration; e.g. 100 ms since the last frame over 500 ms
      // adds 0.2. The min caps growth at the target, and a target below the current value is
      // reached at once.
      float timeSinceLastFrame = (float) (SystemClock.uptimeMillis() - lastFrameTime) / rotationDurationMs;
      currentProgress = Math.min(currentProgress + timeSinceLastFrame, targetProgress);

      lastFrameTime = SystemClock.uptimeMillis();
      animating = true;
    } else {
      animating = false;
    }

    canvas.translate(centerX, centerY);
    float currentRotation = getCurrentRotation();
    // Canvas angle 270 is the top, and the sweep is progress times 360, so 0.25 draws a quarter
    // circle clockwise from there.
    canvas.drawArc(arcBounds, 270, currentRotation, false, paint);

    if (animating) {
      invalidate(); //Keep the drawing loop going while there is animation
    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = ImageView.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    int width = ImageView.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int min = Math.min(width, height);

    setMeasuredDimension(min, height);

    float halfSize = min * 0.5f;
    // Half the stroke width is taken off so the stroke stays inside the square; e.g. min 100 and
    // stroke 8 give radius 46.
    radius = halfSize - getResources().getDimension(R.dimen.scm_import_image_size_progress_indicator) / 2;

    // Bounds are centred on the origin because onDraw translates the canvas to the centre first.
    arcBounds.set(-radius, -radius, radius, radius); //Reset bounding box
    insetX = (getMeasuredWidth() - min) >> 1;
    // The leftover height is split evenly; e.g. height 140 and min 100 give insetY 20 and centerY
    // 70.
    insetY = (height - min) >> 1;

    centerX = insetX + halfSize;
    centerY = insetY + halfSize;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    Bundle bundle = savedState.getBundle();
    this.state = bundle.getInt("state");
    setState(this.state);
    if (this.state == 1) { // Only restore progress if necessary
      setProgress(bundle.getFloat("progress"));
    }
    // initPaint resets the paint colour and stroke width and invalidates after the restored values
    // are applied.
    initPaint();
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    final Bundle bundle = new Bundle();
    bundle.putParcelable("saved_state", super.onSaveInstanceState());
    bundle.putFloat("progress", currentProgress);
    bundle.putInt("state", state);
    return new SavedState(superState, bundle);
  }

  public void setProgress(float v) {
    if (v == targetProgress) { //do nothing
      return;
    } else if (currentProgress == targetProgress) {
      // When idle, the frame clock restarts so the first animated frame does not count the idle
      // time as progress.
      lastFrameTime = SystemClock.uptimeMillis(); //reset last frame time
    }
    // Values of 1 or more clamp to 1, e.g. 1.5 gives 1; smaller values pass through %, which
    // leaves 0.4 as 0.4.
    if (v >= 1) {
      targetProgress = 1;
    } else {
      targetProgress = v % 1;
    }
    invalidate();
  }

  // States: 1 in progress, 2 completed, 3 reset
  public void setState(int newState) {
    int color = ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getContext().getTheme());
    if (newState == 3) {
      currentProgress = 0;
      targetProgress = 0;
    } else if (newState == 2) {
      paint.setColor(color);
      // From any state but in progress, completion jumps straight to a full circle; from in
      // progress only the target moves, so the arc finishes animating.
      if (getState() != 1) {
        currentProgress = 1;
        targetProgress = 1;
      } else {
        targetProgress = 1;
      }
    } else if (newState == 1) {
      paint.setColor(color);
    }

    state = newState;
    invalidate();
  }

  private static class SavedState extends BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
    private final Bundle bundle;

    private SavedState(Parcelable superState, Bundle bundle) {
      super(superState);
      this.bundle = bundle;
    }

    public Bundle getBundle() {
      return bundle;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
      // The Parcel constructor reads the super state and then the bundle, the same order written
      // here.
      super.writeToParcel(out, i);
      out.writeBundle(this.bundle);
    }

    private SavedState(Parcel in) {
      super(in);
      bundle = in.readBundle();
    }
  }

}
