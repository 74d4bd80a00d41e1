/*
 * Describes the integers from min to max in fixed steps without storing them, and computes
 * membership, size and the item at an index arithmetically.
 */
package pt.soldatro.legacy.models.internal;

import pt.soldatro.legacy.models.interfaces.ValueList;

public class ValueListInteger implements ValueList {

    private int mMin;
    private int mMax;
    private int mStep;

    public ValueListInteger(int min, int max, int step) {
        mMin = min;
        mMax = max;
        mStep = step;
    }

    /**
     * With min 0, max 10 and step 5, the value 5 passes, 7 fails the remainder test and 15 is
     * above max. A step of 0 throws ArithmeticException here and in size.
     */
    public boolean contains(int value) {
        return value >= mMin && value <= mMax && ((value - mMin) % mStep == 0);
    }

    @Override
    public ValueListItem get(int index) {
        int value;
        // The index is not checked against size: index 3 with min 0 and step 5 gives 15 even when
        // max is 10.
        value = mMin + index * mStep;
        return new ValueListItem(String.valueOf(value), String.valueOf(value));
    }

    @Override
    public int size() {
        // Min 0, max 10 and step 5 give 10/5+1 = 3 items: 0, 5 and 10.
        return ((mMax - mMin) / mStep) + 1;
    }

    public boolean contains(String value) {
        try {
            int valueInt = Integer.valueOf(value);
            return contains(valueInt);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
