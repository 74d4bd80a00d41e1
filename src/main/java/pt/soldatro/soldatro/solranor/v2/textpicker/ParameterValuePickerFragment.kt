/*
 * Shows an editor for a single parameter value, built from a ParameterState that newInstance
 * stores in the fragment arguments and that is read lazily on first use. The fragment should be
 * created through newInstance, or otherwise be given that argument, before any lifecycle method
 * runs. onViewCreated fills the EditText from the current value and sets its input type and
 * filters from the text definition's format. Both the keyboard Done action and the button go
 * through submitValue, which hands the trimmed text to the Listener. The soft keyboard is shown in
 * onResume and hidden in onDestroyView.
 */
package pt.soldatro.soldatro.solranor.v2.textpicker

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.oblera.scm.nextgenapp.R
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.nullIfEmpty
import pt.soldatro.common.extensions.showSoftInput
import pt.soldatro.common.legacy.ui.factories.AbstractTextParameterViewFactory
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.legacy.data.entity.solranor.TextFilterParamMapElementEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.utils.InputFilterDecimalDigits

class ParameterValuePickerFragment : BaseFragmentV2(), TextView.OnEditorActionListener {
    interface Listener {
        fun onParameterValueChanged(fragment: ParameterValuePickerFragment, newValue: ParameterValue<*>?)
    }

    override fun provideTitle(context: Context) = state.definition.label

    /**
     * The `!!` throws if the arguments are missing or hold no state under STATE_KEY.
     */
    val state: ParameterState by lazy { arguments?.getParcelable<ParameterState>(STATE_KEY)!! }

    /**
     * The cast throws if the state's definition is any other type, so this picker only suits
     * text-filter definitions.
     */
    private val textDefinition: TextFilterParamMapElementEntity
            get() = state.definition as TextFilterParamMapElementEntity

    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(
                    if (textDefinition.key == "price") {
                        R.layout.fragment_parameter_price_picker
                    } else {
                        R.layout.fragment_parameter_value_picker
                    },
                    container,
                    false
            )

    override fun onDestroyView() {
        // This runs before super, while the view is still available, so the keyboard can be hidden
        // from it.
        context?.hideSoftInput(view)
        super.onDestroyView()
    }

    /**
     * Only Done submits. Returning false for any other action leaves it to the default handling.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean =
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitValue()
                true
            }

            else -> false
        }

    override fun onResume() {
        super.onResume()
        context?.showSoftInput(view?.findViewById<EditText>(R.id.edit_text_view))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.edit_text_view).apply {
            // A value that is not a String leaves the field blank instead of failing.
            setText(state.values?.value as? String)
            (AbstractTextParameterViewFactory.inputTypes[textDefinition.format] as? Int)?.let { inputType = it }
            when (textDefinition.format) {
                "digits" -> {
                    // This replaces any filters from the layout with a decimal filter built with
                    // 10 and 2 as the limits before and after the point.
                    filters = arrayOf(InputFilterDecimalDigits(BEFORE_DECIMAL_POINT, AFTER_DECIMAL_POINT))
                }
                "text" -> {}
                "text_all_caps" -> {
                    // `+=` appends the caps filter and keeps any filters already set by the
                    // layout.
                    filters += InputFilter.AllCaps()
                }
                "integer" -> {
                    // This replaces the filters, so integer input is capped at 10 characters and
                    // nothing else. Other formats leave the filters as inflated.
                    filters = arrayOf(InputFilter.LengthFilter(10))
                }
            }
            requestFocus()
            setOnEditorActionListener(this@ParameterValuePickerFragment)
        }

        view.findViewById<View>(pt.soldatro.core.R.id.button).setOnClickListener { submitValue() }
    }

    private fun submitValue() {
        // Returns without notifying the listener if the view is already gone.
        val text = view?.findViewById<EditText>(R.id.edit_text_view)?.text?.toString() ?: return
        // Surrounding whitespace is trimmed before nullIfEmpty, so "  12.5 " is sent as "12.5".
        // With no listener set, nothing happens.
        listener?.onParameterValueChanged(this, SingleParameterValue(text.trim().nullIfEmpty()))
    }

    companion object {
        private const val STATE_KEY = "ParameterValuePickerFragment.STATE_KEY"
        private const val BEFORE_DECIMAL_POINT = 10
        private const val AFTER_DECIMAL_POINT = 2
        fun newInstance(state: ParameterState) =
                ParameterValuePickerFragment().apply { arguments = Bundle().apply { putParcelable(STATE_KEY, state) } }
    }
}
