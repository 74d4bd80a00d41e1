/*
 * Extends the app-level ParameterChangeListener with a change callback carrying the filter
 * parameter entity and its old and new values, plus access to a FragmentManager.
 */
package pt.soldatro.common.legacy.ui.factories;

import androidx.fragment.app.FragmentManager;

import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.models.interfaces.ParameterValue;

public interface ParameterChangeListener extends app.parameter.ParameterChangeListener {

    void onParameterChanged(FilterParamMapEntity filterParamMapEntity, ParameterValue oldValue, ParameterValue newValue);
    FragmentManager getFragmentManager();
}
