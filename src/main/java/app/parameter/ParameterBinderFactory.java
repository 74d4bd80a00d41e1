/*
 * Builds a ParameterBinder for one parameter state inside the given view group, passing edits to
 * the given change listener.
 */
package app.parameter;

import android.content.Context;
import android.view.ViewGroup;

import pt.soldatro.legacy.models.internal.ParameterState;

public interface ParameterBinderFactory {

    ParameterBinder create(Context context, ViewGroup viewGroup, ParameterState parameterState, ParameterChangeListener parameterChangeListener);
}
