package pt.soldatro.uicomponents.components.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import java.util.List;

/**
 * A row of radio buttons, one per label, of which one is checked. A press selects its button and
 * hands its position to the listener.
 */
public class MultiStateToggleButton extends ToggleButton {

    public MultiStateToggleButton(Context context) {
        super(context);
    }

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the buttons with one per label and selects the one at selected, without notifying.
     */
    public void setElements(List<String> labels, int selected) {
        removeAllViews();
        count = labels.size();
        defaultValue = selected;
        for (int i = 0; i < count; i++) {
            final int position = i;
            RadioButton button = new RadioButton(context);
            button.setText(labels.get(i));
            button.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            button.setOnClickListener(v -> {
                select(position);
                setValue(position);
            });
            addView(button);
        }
        select(selected);
    }

    public void setOptions(List<String> labels, int selected) {
        setElements(labels, selected);
    }

    private void select(int position) {
        selectedValue = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((RadioButton) getChildAt(i)).setChecked(i == position);
        }
    }
}
