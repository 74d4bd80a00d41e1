/*
 * Wraps the platform SeekBar. setDataMax and setActualValue set its max and progress, and the
 * listener setter installs a change listener that passes on each new progress.
 */
package pt.soldatro.uicomponents.components.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider over the whole positions 0..dataMax. The listener hears each position the bar moves to.
 */
public class SeekBarView extends SeekBar {

    public interface OnInsertSeekBarListener {
        void onValueChanged(int value);
    }

    public SeekBarView(Context context) {
        super(context);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataMax(int dataMax) {
        setMax(dataMax);
    }

    /**
     * The SeekBar keeps progress within 0..max.
     */
    public void setActualValue(int value) {
        setProgress(value);
    }

    /**
     * Replaces any change listener set earlier.
     */
    public void setOnInsertSeekBarListener(final OnInsertSeekBarListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so changes made through setActualValue are reported
                // too.
                listener.onValueChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
