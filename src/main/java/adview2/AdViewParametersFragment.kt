/*
 * Shows an ad's parameters as title and description rows, split between two containers in the
 * layout. Once the view exists, it observes the view model's UI state. Preview and partner states
 * split the parameter pairs into two halves and rebuild each container's rows. The empty state
 * leaves the current rows unchanged. The binding is only valid between onCreateView and
 * onDestroyView.
 */
package adview2

import adview.sections.AdViewFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.AdParameterItemBinding
import app.ui.binding.AdViewParametersFragmentBinding
import app.adview.sections.JaldaDorType
import app.adview2.SectionsState
import kotlin.math.ceil

class AdViewParametersFragment : AdViewFragment() {
    private var _binding: AdViewParametersFragmentBinding? = null
    /**
     * Throws if read while no view exists, so use it only during the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun getType() = JaldaDorType.Features

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AdViewParametersFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding on to a destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the observer is tied to the view's lifecycle, renderState only runs while the
        // binding is set.
        viewModel.uiState.observe(viewLifecycleOwner) { renderState(it) }
    }

    private fun renderState(state: SectionsState) =
        when (state) {
            is SectionsState.EmptyState -> {
            }

            else -> {
                val model =
                    when (state) {
                        is SectionsState.PreviewState -> state.adViewModel
                        is SectionsState.PartnerState -> state.adViewModel
                    }

                // The first half gets the extra row when the count is odd: for 5 parameters,
                // ceil(2.5) is 3, so the first container shows 3 rows and the second shows 2.
                val half = ceil(model.parameters.size / 2f).toInt()

                val params = model.parameters.asSequence()
                val params1 = params.take(half)
                val params2 = params.drop(half)

                populateParams(params1, binding.params1Half)
                populateParams(params2, binding.params2Half)
            }
        }

    private fun populateParams(
        params: Sequence<Pair<String, String>>,
        parent: ViewGroup,
    ) {
        // Each new state rebuilds the container from scratch, so old rows must be removed first or
        // they would pile up.
        if (parent.childCount > 0) parent.removeAllViewsInLayout()

        val inflater = LayoutInflater.from(parent.context)
        for (param in params) {
            val binding =
                AdParameterItemBinding
                    .inflate(
                        inflater,
                        parent,
                        false,
                    ).apply {
                        title.text = param.first
                        description.text = param.second
                    }
            // Rows are inflated with attachToRoot false to pick up the parent's layout params,
            // then added here exactly once, in sequence order.
            parent.addView(binding.root)
        }
    }
}
