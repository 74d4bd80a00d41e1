package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import pt.soldatro.legacy.models.interfaces.ValueList;

/**
 * A range slider over the entries of a value list; its values are the entries' keys as numbers.
 */
public class ValueListRangeSeekBar extends RangeSeekBar<Integer> {

    private ValueList valueList;

    public ValueListRangeSeekBar(Context context) {
        super(context);
    }

    public ValueListRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValueList(ValueList valueList) {
        this.valueList = valueList;
        setSteps(valueList.size() - 1);
    }

    /**
     * Moves the max thumb (or, with max false, the min thumb) to the entry whose key is the value;
     * a value that the list does not hold leaves the thumbs where they are.
     */
    public void setSelectedValue(int value, boolean max) {
        for (int i = 0; valueList != null && i < valueList.size(); i++) {
            if (String.valueOf(value).equals(valueList.get(i).key)) {
                if (max) {
                    setPositions(getMinPosition(), i);
                } else {
                    setPositions(i, getMaxPosition());
                }
                return;
            }
        }
    }

    @Override
    protected Integer valueAt(int position) {
        return valueList == null ? position : Integer.valueOf(valueList.get(position).key);
    }
}
