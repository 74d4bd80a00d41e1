/*
 * A compound view that inflates the filter_button layout into itself and writes a title and a
 * value into two of its TextViews.
 */
package pt.soldatro.soldatro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;

public class FilterButton extends LinearLayout {

  public void setTitle(String text) {
    // Each setter looks its TextView up again. If the id is absent from the inflated layout,
    // findViewById returns null and setText throws.
    TextView titleTextView = (TextView) findViewById(R.id.title);
    titleTextView.setText(text);
  }

  public void setValue(String value) {
    TextView valueTextView = (TextView) findViewById(com.oblera.scm.nextgenapp.R.id.value);
    valueTextView.setText(value);
  }

  public FilterButton(Context context) {
    this(context, null);
  }

  public FilterButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(com.oblera.scm.nextgenapp.R.layout.filter_button, this);
  }
}
