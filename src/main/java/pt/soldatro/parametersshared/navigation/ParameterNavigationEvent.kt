/*
 * Describes where the parameter editing flow goes next: closing, or opening one kind of picker for
 * a single parameter. Each show event carries that parameter and a nullable current value, typed
 * as the matching ParameterValueType variant. All payload fields are private constructor
 * properties, so nothing outside each class can read them.
 */
package pt.soldatro.parametersshared.navigation

import pt.soldatro.parametersshared.models.ModelParameter
import pt.soldatro.parametersshared.models.ModelSelectableValue
import pt.soldatro.parametersshared.models.ParameterValueType

public sealed class ParameterNavigationEvent {

    public object Close : ParameterNavigationEvent()
    /**
     * Selection events also carry a nullable list of ModelSelectableValue entries next to the
     * current selection.
     */
    public class ShowSingleSelection(
        private val parameter: ModelParameter,
        private val values: List<ModelSelectableValue>?,
        private val currentValue: ParameterValueType.SingleSelection?
    ) : ParameterNavigationEvent()

    public class ShowMultipleSelection(
        private val parameter: ModelParameter,
        private val values: List<ModelSelectableValue>?,
        private val currentValue: ParameterValueType.MultipleSelection?
    ) : ParameterNavigationEvent()

    public class ShowFloatPicker(
        private val parameter: ModelParameter,
        private val currentValue: ParameterValueType.Float?
    ) : ParameterNavigationEvent()

    public class ShowIntegerPicker(
        private val parameter: ModelParameter,
        private val currentValue: ParameterValueType.Integer?
    ) : ParameterNavigationEvent()

    public class ShowTextPicker(
        private val parameter: ModelParameter,
        private val currentValue: ParameterValueType.String?
    ) : ParameterNavigationEvent()

    public class ShowImagesSelection(
        private val parameter: ModelParameter,
        private val currentValue: ParameterValueType.Images?
    ) : ParameterNavigationEvent()

    /**
     * The month and year pickers both take their current value as the String variant rather than
     * Integer.
     */
    public class ShowDateMonthPicker(
        private val parameter: ModelParameter,
        private val currentValue: ParameterValueType.String?
    ) : ParameterNavigationEvent()

    public class ShowDateYearPicker(
        private val parameter: ModelParameter,
        private val currentValue: ParameterValueType.String?
    ) : ParameterNavigationEvent()

}
