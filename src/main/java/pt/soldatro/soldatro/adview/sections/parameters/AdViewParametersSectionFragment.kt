/*
 * Shows an ad's parameters as two columns of title and description rows. It observes the shared
 * view model's UI state. Preview and Loaded both pass the model to onAdLoaded, which splits the
 * parameters in half and gives each half to fillParameters for one column's LinearLayout. Loading
 * leaves the current rows in place.
 */
package pt.soldatro.soldatro.adview.sections.parameters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.oblera.scm.nextgenapp.databinding.AdViewSectionParametersFragmentBinding
import com.oblera.scm.nextgenapp.databinding.ListItemAdParameterBinding
import kotlin.math.ceil
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.sections.AdViewSectionType

class AdViewParametersSectionFragment : AdViewSectionFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView, and binding throws if it is read
     * outside that window.
     */
    private var _binding: AdViewSectionParametersFragmentBinding? = null

    override val type: AdViewSectionType
        get() = AdViewSectionType.Parameters

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AdViewSectionParametersFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adViewModel.uiState.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
    }

    private val binding get() = _binding!!

    private fun renderState(state: AdViewState) = when (state) {
        is AdViewState.Loading -> {
        }
        is AdViewState.Preview -> {
            onAdLoaded(state.adViewUIModel)
        }
        is AdViewState.Loaded -> {
            onAdLoaded(state.adViewUIModel)
        }
    }

    private fun onAdLoaded(adViewUIModel: AdViewUIModel) {
        // take() function will include +1 elements if odd
        val half = ceil(adViewUIModel.parameters.size / 2f).toInt()
        val paramsForHalf1 = adViewUIModel.parameters.asSequence().take(half)
        val paramsForHalf2 = adViewUIModel.parameters.asSequence().drop(half)

        fillParameters(paramsForHalf1, binding.params1Half)
        fillParameters(paramsForHalf2, binding.params2Half)
    }

    private fun fillParameters(parameters: Sequence<Pair<String?, String?>>, linearLayout: LinearLayout) {
        // Every state emission renders again, so old rows are cleared first to keep the same rows
        // from being appended twice.
        if (linearLayout.childCount > 0) {
            linearLayout.removeAllViewsInLayout()
        }

        val inflater = LayoutInflater.from(linearLayout.context)
        parameters.forEach {
            // Inflated with attachToRoot false so that addView below attaches it with the column's
            // layout params. A null in either half of the pair sets that text to null.
            val parameter = ListItemAdParameterBinding.inflate(inflater, linearLayout, false)
            parameter.title.text = it.first
            parameter.description.text = it.second
            linearLayout.addView(parameter.root)
        }
    }
}
