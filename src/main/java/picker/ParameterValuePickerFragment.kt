/*
 * Shows a single text field for entering a free value for one text filter parameter, and hands the
 * result back as a SingleParameterValue. The ParameterState given to newInstance travels in the
 * arguments Bundle and is read lazily as state. Its definition drives both the layout choice and
 * the input rules for the field. The owner must call setListener to receive values. A value is
 * submitted from the confirm button or the keyboard's Done action, and ContextUtils keyboard calls
 * run on each resume and when the view is destroyed.
 */
package picker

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
import app.keyboard.ContextUtils
import app.keyboard.nullIfEmpty
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.R as CoreR
import pt.soldatro.common.legacy.ui.factories.AbstractTextParameterViewFactory
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.legacy.data.entity.solranor.TextFilterParamMapElementEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.utils.InputFilterDecimalDigits

/**
 * This Fragment should be used to control if the user types a free value for a text field
 *
 * In order to be interacted with the [ParameterValuePickerFragment.setListener] should be called
 * with a [ParameterPickerListener] implementation
 *
 * It's state should be set when creating using the [ParameterValuePickerFragment.newInstance]
 * function
 */
class ParameterValuePickerFragment : BaseFragment(), TextView.OnEditorActionListener {
    interface ParameterPickerListener {
        fun onValueSelected(fragment: ParameterValuePickerFragment, value: ParameterValue<*>)
    }

    companion object {
        private const val STATE_KEY = "ParameterValuePickerFragment.STATE_KEY"

        fun newInstance(state: ParameterState) = ParameterValuePickerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(STATE_KEY, state)
            }
        }
    }

    /**
     * Requires the state's definition to be a TextFilterParamMapElementEntity; the cast is
     * evaluated again on every access.
     */
    private val textFilterElement: TextFilterParamMapElementEntity
        get() = state.definition as TextFilterParamMapElementEntity

    /**
     * Precondition: the fragment must have been created through newInstance, otherwise the first
     * read of state fails on the missing argument.
     */
    private val stateLazy: Lazy<ParameterState> = lazy { arguments?.getParcelable<ParameterState>(STATE_KEY)!! }
    val state: ParameterState by stateLazy

    /**
     * A plain strong field that the arguments do not carry, so a recreated fragment starts with no
     * listener until the owner sets one again.
     */
    private var listener: ParameterPickerListener? = null

    private fun onConfirmClicked(view: View) = submitValue()

    /**
     * Nothing happens without a view or a listener; "  12 " is trimmed to "12", and the trimmed
     * text then goes through nullIfEmpty.
     */
    private fun submitValue() {
        view?.findViewById<EditText>(R.id.edit_text_view)?.let {
            val text = it.text.toString().trim().nullIfEmpty()
            val value = SingleParameterValue(text)
            listener?.onValueSelected(this, value)
        }
    }

    /**
     * The "price" key picks a dedicated layout; both layouts must contain edit_text_view and
     * CoreR.id.button, because onViewCreated looks them up without null checks.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(when (textFilterElement.key) {
        "price" -> R.layout.fragment_parameter_price_picker
        else -> R.layout.fragment_parameter_value_picker
    }, container, false)

    /**
     * ContextUtils.hideKeyboard runs before super, while view still refers to this fragment's
     * layout.
     */
    override fun onDestroyView() {
        context?.let { ContextUtils.hideKeyboard(it, view) }
        super.onDestroyView()
    }

    /**
     * Only the Done action submits and is reported as handled; other actions return false so the
     * default editor behaviour still runs.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitValue()
                handled = true
            }
        }
        return handled
    }

    override fun onResume() {
        super.onResume()
        val editText = view?.findViewById<EditText>(R.id.edit_text_view)
        context?.let { ContextUtils.showKeyboard(it, editText) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val editTextView = view.findViewById<EditText>(R.id.edit_text_view)
        // A missing or non-String value leaves the field empty.
        editTextView.setText(state.values?.value as? String)
        // The format is looked up in the factory's input type table; when there is no Int entry,
        // the layout's own input type is kept.
        val inputType = AbstractTextParameterViewFactory.inputTypes[textFilterElement.format] as? Int
        if (inputType != null) {
            editTextView.inputType = inputType
        }
        // "integer" and "digits" replace any existing filters, "text_all_caps" appends to them,
        // and "text" or an unknown format leaves them unchanged.
        textFilterElement.format?.let {
            when (it) {
                "integer" -> {
                    editTextView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
                }
                "digits" -> {
                    editTextView.filters = arrayOf<InputFilter>(InputFilterDecimalDigits(10, 2))
                }
                "text_all_caps" ->
                    editTextView.filters = editTextView.filters + InputFilter.AllCaps()
                "text" -> {
                    //Do nothing
                }
            }
        }
        // Focus is requested here, before onResume passes this field to ContextUtils.showKeyboard.
        editTextView.requestFocus()
        editTextView.setOnEditorActionListener(this)

        view.findViewById<View>(CoreR.id.button).setOnClickListener(this::onConfirmClicked)
    }

    override fun provideTitle(context: Context): String = state.definition.label

    fun setListener(listener: ParameterPickerListener?) {
        this.listener = listener
    }
}
