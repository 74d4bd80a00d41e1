/*
 * Elapsed-time display that keeps the Context it was built with in context2 for subclasses to use.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.content.Context;

import com.oblera.baseui.time.PrettyElapsedTimeDisplay;

public class NgaPrettyElapsedTimeDisplay extends PrettyElapsedTimeDisplay {

    protected Context context2;

    public NgaPrettyElapsedTimeDisplay(Context context) {
        super(context);
        this.context2 = context;
    }

}
