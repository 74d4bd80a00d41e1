/*
 * Binds a range filter parameter to a min/max range selector and publishes the typed bounds as a
 * DualParameterValue. On the first getView, bindState picks the value list by the definition's
 * filter type and renders either the list's first and last labels or a stored pair. It then
 * attaches text watchers to both inputs. Each text edit calls publishValue, which fills a blank
 * bound from the matching end of the list and passes the new and previous values to the weakly
 * held listener.
 */
package pt.soldatro.soldatro.filters.parameters.viewhandles

import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.core.backend.container.Container
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.data.entity.solranor.IntegerRangeFilterParamMapElementEntity
import pt.soldatro.legacy.data.entity.solranor.ListRangeFilterParamMapElementEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.interfaces.ValueList
import pt.soldatro.legacy.models.internal.DualParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView
import pt.soldatro.uicomponents.components.cjrangeselector.CJRangeSelectorComponent
import pt.soldatro.uicomponents.components.cjrangeselector.CJRangeSelectorUIModel

class FiltersRangeViewHandle(
    private val view: CJRangeSelectorComponent,
    private val state: ParameterState,
    parameterChangeListener: ParameterChangeListener?
) : ParameterViewHandle, ParameterChangeListener {
    /**
     * Set on the first getView call, so bindState and its watcher setup run only once through that
     * path.
     */
    private var bound = false
    private var listener: WeakReference<ParameterChangeListener?>? = null
    /**
     * Source of the default bounds; it stays null until bindState matches a supported filter type,
     * and publishValue does nothing while it is null.
     */
    private var valueList: ValueList? = null
    /**
     * Last published value; bindState never sets it, so the first edit reports a null old value.
     */
    private var currentValue: DualParameterValue? = null

    init {
        if (parameterChangeListener != null) {
            this.listener = WeakReference(parameterChangeListener)
        }

    }

    private fun publishValue() {
        // The local copy keeps the previous value so it can be passed as oldValue after the field
        // is replaced.
        val currentValue = currentValue
        val valueList = valueList
        if (valueList != null) {
            var valMin: CharSequence? = view.binding.minValueInput.text.toString()
            // A blank minimum falls back to the first entry's key and a blank maximum to the last
            // one's, and typed text is not checked against the list. With keys "10", "20", "30",
            // an empty min and a max of "25" publish Pair("10", "25").
            if (valMin!!.isEmpty()) valMin = valueList[0].key
            var valMax: CharSequence? = view.binding.maxValueInput.text.toString()
            if (valMax!!.isEmpty()) valMax = valueList[valueList.size() - 1].key
            this.currentValue = DualParameterValue(Pair(valMin.toString(), valMax.toString()))

            // Every edit notifies, even when the pair is unchanged; if the listener is gone,
            // nothing is sent.
            getListener()?.onParameterChanged(state.definition, this.currentValue, currentValue)
        }
    }

    override fun getView(): View {
        if (!bound) {
            bound = true
            bindState(state)
        }
        return view
    }

    override fun getErrorView2(): ErrorView? {
        return null
    }

    override fun getState(): ParameterState? {
        return state
    }

    override fun getFragmentManager(): FragmentManager? {
        val listener = getListener()
        return listener?.fragmentManager
    }

    override fun onParameterChanged(definition: FilterParamMapEntity, newValue: ParameterValue<*>?, oldValue: ParameterValue<*>?) {
        val listener = getListener()
        listener?.onParameterChanged(definition, newValue, oldValue)
    }

    fun getListener(): ParameterChangeListener? {
        return if (listener != null) listener!!.get() else null
    }

    fun bindState(state: ParameterState) {
        val def = state.definition
        // search filter type 5 is an integer range, 0 a list range
        when (def.searchFilterType) {
            // The casts throw if the type code and the definition class disagree.
            5 -> valueList = (def as IntegerRangeFilterParamMapElementEntity).valueList
            0 -> valueList = (def as ListRangeFilterParamMapElementEntity).valueList
            else -> {
                // Other types are logged, and the method returns before adding any text watchers,
                // so edits on this view are never published.
                Container.logger.log(Throwable("Wrong parameter definition for this view: " + def.javaClass.name))
                return
            }
        }

        val valueList = valueList
        if (valueList != null) {
            // With no stored value, the model shows the first and last labels of the list.
            if (state.values == null) {
                val label = state.definition.labelWithRequirementIndicator
                view.render(
                    CJRangeSelectorUIModel(label,
                        valueList[0].label,
                        valueList[valueList.size() - 1].label,
                        true))
            } else {
                // A stored value is rendered only when it is a DualParameterValue with both ends
                // present; any other stored value leaves the view as it was.
                val selected: DualParameterValue?
                if (state.values is DualParameterValue &&
                    (state.values as DualParameterValue?)?.value?.first != null &&
                    (state.values as DualParameterValue?)?.value?.second != null) {
                    selected = state.values as DualParameterValue?
                    val label = state.definition.labelWithRequirementIndicator
                    view.render(
                        CJRangeSelectorUIModel(label,
                            selected!!.value!!.first,
                            selected.value!!.second,
                            false))
                }
            }
        }

        // The watchers are added after render, so any text the render writes is not published.
        // Each call of bindState adds another pair, and the bound flag in getView limits that path
        // to one call.
        view.binding.minValueInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                publishValue()
            }
        })

        view.binding.maxValueInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                publishValue()
            }
        })
    }
}
