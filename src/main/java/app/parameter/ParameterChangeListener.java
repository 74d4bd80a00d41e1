/*
 * Receives parameter edits as a filter parameter entity with two ParameterValue arguments, and
 * supplies the FragmentManager that binders can use.
 */
package app.parameter;

import androidx.fragment.app.FragmentManager;

import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.models.interfaces.ParameterValue;

public interface ParameterChangeListener {

    void onParameterChanged(FilterParamMapEntity filterParamMapEntity, ParameterValue parameterValue, ParameterValue parameterValue2);

    FragmentManager getFragmentManager();
}
