/*
 * Models a parameter's state as a closed set of variants. Each variant pairs a ParameterItem with
 * a nullable FilterValue of one specific subtype, and Cleared carries neither. The constructor
 * properties are private, so code outside can tell variants apart with `when` but cannot read what
 * they hold.
 */
package app.paramstate

import imagetypes.FilterValue
import imagetypes.ParameterItem
import pt.soldatro.parametersshared.models.ModelSelectableValue

/**
 * States of a parameter, each holding the parameter and its current value.
 */
sealed class ParamState {
    /**
     * Besides the selection, this variant and Options also hold a nullable list of selectable
     * values.
     */
    class Choices(private val parameter: ParameterItem, private val options: List<ModelSelectableValue>?, private val extra: FilterValue.SelectionValue?) : ParamState()
    class Options(private val parameter: ParameterItem, private val options: List<ModelSelectableValue>?, private val extra: FilterValue.SelectionsValue?) : ParamState()
    class Single(private val parameter: ParameterItem, private val value: FilterValue.StringValue?) : ParamState()
    class Pending(private val parameter: ParameterItem, private val value: FilterValue.StringValue?) : ParamState()
    class Active(private val parameter: ParameterItem, private val value: FilterValue.StringValue?) : ParamState()
    class Failed(private val parameter: ParameterItem, private val value: FilterValue.FloatValue?) : ParamState()
    class Ready(private val parameter: ParameterItem, private val value: FilterValue.ImagesValue?) : ParamState()
    class Done(private val parameter: ParameterItem, private val value: FilterValue.IntValue?) : ParamState()
    /**
     * Cleared is a singleton holding no parameter, so it is matched by identity.
     */
    object Cleared : ParamState()
}
