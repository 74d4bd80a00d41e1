package pt.soldatro.legacy.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

/**
 * Accepts an edit only if the full resulting text parses as an int within the range. The bounds
 * may be given in either order.
 */
public class InputFilterMinMax implements InputFilter {

  private static final String TAG = InputFilterMinMax.class.getSimpleName();

  private int min, max;

  /**
   * Numeric Input filter that filters values out of max and min range
   * @param min - min value range
   * @param max - max value range
   */
  public InputFilterMinMax(int min, int max) {
    this.min = min;
    this.max = max;
  }

  /**
   * Numeric Input filter that filters values out of max and min range
   * @param min - min value range
   * @param max - max value range
   */
  public InputFilterMinMax(String min, String max) {
    // Throws NumberFormatException for non-numeric bounds.
    this.min = Integer.parseInt(min);
    this.max = Integer.parseInt(max);
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    try {
      // Remove the string out of destination that is to be replaced
      StringBuilder newVal = new StringBuilder(dest);
      newVal.replace(dstart, dend, source.subSequence(start, end).toString());
      int input = Integer.parseInt(newVal.toString());
      if (isInRange(min, max, input))
        return null; // changes accepted
    } catch (NumberFormatException nfe) {
      Log.w(TAG, "The value is out of range");
    }

    return ""; // changes rejected
  }

  private boolean isInRange(int a, int b, int c) {
    return b > a ? c >= a && c <= b : c >= b && c <= a;
  }
}
