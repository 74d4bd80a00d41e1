/*
 * Builds every parameter row with a ParameterViewFactory bound to an optional navigator, and
 * styles the picker rows as one rounded group. After each attach, removal or change that the base
 * class reports, it recomputes the corner mode and margins of all SolraNorPickerView rows, in
 * viewHandles order. The navigator is held weakly. Call setNavigator before rows are created,
 * because a factory built while the navigator is unset or already collected receives null.
 */
package pt.soldatro.soldatro.views.parameters

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import app.parameter.ParameterBinderFactory
import app.parameter.ParameterChangeListener
import app.services2.AppServices
import app.ui.parameters.ParameterViewFactory
import filters.EmptyFilterFactory

import pt.soldatro.common.R
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.soldatro.views.FiltersListView
import pt.soldatro.legacy.models.internal.ParameterState

import java.lang.ref.WeakReference

class ParametersView : FiltersListView {

    /**
     * A weak reference, so this view does not keep the navigator alive; the getter returns null
     * once the navigator is collected.
     */
    private var navigatorRef: WeakReference<Navigator>? = null
    val navigator: Navigator? get() = navigatorRef?.get()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private fun updateCornersAndMargins() {
        // Only picker views take a position in the rounded group
        var index = 0
        // Counting only pickers lets the last-index check below find the final picker even when
        // other rows follow it. For example, with three pickers the first gets TOP and margins of
        // normal spacing and 0, the second gets NONE and 0 and 0, and the third gets BOTTOM and 0
        // and normal spacing. A lone picker gets ALL with normal spacing on both sides.
        val pickerCount = viewHandles.values.count { it.view is SolraNorPickerView }
        viewHandles.entries.forEach { (_, handle) ->
            var topMargin = 0
            var bottomMargin =
                context.resources.getDimension(R.dimen.ad_insert_vertical_space_normal).toInt()
            // Rows that are not pickers are skipped without advancing index, so they take no
            // position in the group.
            val view = handle.view as? SolraNorPickerView ?: return@forEach
            val mode: SolraNorPickerView.CornersMode = if (index == 0) {
                topMargin = bottomMargin
                if (pickerCount > 1) {
                    bottomMargin = 0
                    SolraNorPickerView.CornersMode.TOP
                } else {
                    SolraNorPickerView.CornersMode.ALL
                }
            } else if (index == pickerCount - 1) {
                SolraNorPickerView.CornersMode.BOTTOM
            } else {
                bottomMargin = 0
                SolraNorPickerView.CornersMode.NONE
            }
            view.cornersMode = mode
            (view.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                params.topMargin = topMargin
                params.bottomMargin = bottomMargin
            }
            index++
        }
    }

    override fun onParameterAttached(key: String?, view: View?) {
        super.onParameterAttached(key, view)
        // The whole group is restyled after the base handling, because one row coming or going
        // shifts which picker is first or last.
        updateCornersAndMargins()
    }

    override fun onParameterRemoved(key: String?) {
        super.onParameterRemoved(key)
        updateCornersAndMargins()
    }

    override fun onParameterChanged(key: String?, view: View?) {
        super.onParameterChanged(key, view)
        updateCornersAndMargins()
    }

    override fun createHandleFactory(state: ParameterState?): ParameterBinderFactory =
        if (state == null) {
            AppServices.errorReporter.logError(Throwable("ParameterState is null"))
            EmptyFilterFactory()
        } else {
            // The navigator is read at the moment the factory is created, so a navigator set later
            // does not reach it.
            ParameterViewFactory(navigator)
        }

    fun setNavigator(navigator: Navigator?) {
        // Passing null clears the reference entirely rather than wrapping null.
        navigatorRef = if (navigator != null) WeakReference(navigator) else null
    }

    interface Navigator {
        fun openParameter(state: ParameterState, listener: ParameterChangeListener?)
    }

}
