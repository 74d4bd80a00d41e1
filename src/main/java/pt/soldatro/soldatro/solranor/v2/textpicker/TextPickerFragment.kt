/*
 * Collects one piece of free text. newInstance packs the title, mode, optional initial text,
 * optional maximum length and input type into the arguments, and each is read lazily from there.
 * DESCRIPTION mode inflates a multi-line layout and every other mode a single-line one. Only TITLE
 * mode submits on the keyboard Done action, while the button submits in every mode. The listener
 * is held through a WeakReference, so it must be kept alive elsewhere. Once it is collected,
 * submitted text is dropped.
 */
package pt.soldatro.soldatro.solranor.v2.textpicker

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.oblera.scm.nextgenapp.R
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.nullIfEmpty
import pt.soldatro.common.extensions.showSoftInput
import pt.soldatro.soldatro.base.BaseFragmentV2
import java.lang.ref.WeakReference

class TextPickerFragment : BaseFragmentV2(), TextView.OnEditorActionListener {
    interface Listener {
        fun onTextPicked(fragment: TextPickerFragment, text: String?)
    }

    /**
     * The code is what gets stored in the arguments, and fromCode maps it back, returning null for
     * any unknown code such as the -1 default.
     */
    enum class Mode(val code: Int) {
        TITLE(1),
        DESCRIPTION(2),
        NAME(3),
        NIF(4),
        PHONE(5),
        AMI(6);

        companion object {
            fun fromCode(code: Int) = values().find { it.code == code }
        }
    }

    /**
     * Alias that provideTitle returns.
     */
    private val titleText get() = title

    /**
     * Falls back to an empty title when there are no arguments or no title key.
     */
    private val title: String by lazy {
        arguments?.getString(TITLE_KEY, null) ?: ""
    }

    /**
     * Missing arguments or a missing key read as -1, which gives a null mode. A null mode gets the
     * single-line layout and no Done handling.
     */
    val mode: Mode? by lazy {
        arguments?.getInt(MODE_KEY, -1)?.let { Mode.fromCode(it) }
    }

    private val initialText: String? by lazy {
        arguments?.getString(INITIAL_TEXT_KEY, null)
    }

    /**
     * -1 stands for no limit. newInstance writes this key only for a non-null maxLength, so an
     * absent key reads back as -1 and is mapped to null.
     */
    private val maxLength: Int? by lazy {
        arguments?.getInt(MAX_LENGTH_KEY, -1)?.takeIf { it != -1 }
    }

    /**
     * Plain text is used when no input type was passed or the arguments are missing.
     */
    private val inputType: Int by lazy {
        arguments?.getInt(INPUT_TYPE_KEY, InputType.TYPE_CLASS_TEXT) ?: InputType.TYPE_CLASS_TEXT
    }

    override fun provideTitle(context: Context) = titleText

    private var listenerRef: WeakReference<TextPickerFragment.Listener>? = null

    var listener: TextPickerFragment.Listener?
        get() = listenerRef?.get()
        set(value) {
            // Assigning null clears the reference instead of wrapping null.
            listenerRef = value?.let { WeakReference(it) }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(
                    when (mode) {
                        Mode.DESCRIPTION -> R.layout.fragment_text_picker_multiline
                        else -> R.layout.fragment_text_picker_singleline
                    },
                    container,
                    false
            )


    override fun onDestroyView() {
        context?.hideSoftInput(view)
        super.onDestroyView()
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean =
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitText()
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

            // A set limit replaces the layout's filters. With maxLength 9, typing stops at 9
            // characters.
            maxLength?.let {
                filters = arrayOf(InputFilter.LengthFilter(it))
            }

            initialText?.let { setText(it) }
            requestFocus()
            // handleTouch returns false, so the EditText still gets the touch for cursor placement
            // and its own scrolling.
            setOnTouchListener { view, event -> handleTouch(this, view, event) }
            // Only single-purpose title entry submits on Done. In other modes the action key keeps
            // its default behaviour.
            if (mode == Mode.TITLE) setOnEditorActionListener(this@TextPickerFragment)
            // The qualified `this` picks the fragment's lazily read input type, not the EditText's
            // own property of the same name, which is the one being assigned.
            inputType = this@TextPickerFragment.inputType
        }
        view.findViewById<View>(pt.soldatro.core.R.id.button).setOnClickListener { submitText() }
    }

    // Keeps the parent from intercepting the gesture while the focused field is touched, until the finger is lifted.
    private fun handleTouch(editText: EditText, v: View, event: MotionEvent): Boolean {
        // Nothing is blocked while the field is unfocused, so the parent can still scroll or
        // intercept freely.
        if (editText.hasFocus()) {
            v.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The event is never consumed, so normal EditText touch handling continues.
        return false
    }

    private fun submitText() {
        view?.findViewById<EditText>(R.id.edit_text_view)?.apply {
            // Whitespace-only input is trimmed to an empty string before nullIfEmpty. If the view
            // is gone or the listener was collected, nothing is sent.
            listener?.onTextPicked(this@TextPickerFragment, text.toString().trim().nullIfEmpty())
        }
    }

    companion object {
        private const val INITIAL_TEXT_KEY = "TextPickerFragment.INITIAL_TEXT_KEY"
        private const val TITLE_KEY = "TextPickerFragment.TITLE_KEY"
        private const val MODE_KEY = "TextPickerFragment.MODE_KEY"
        private const val MAX_LENGTH_KEY = "TextPickerFragment.MAX_LENGTH_KEY"
        private const val INPUT_TYPE_KEY = "TextPickerFragment.INPUT_TYPE_KEY"

        fun newInstance(title: String, mode: Mode, initialText: String?, maxLength: Int?, inputType: Int): TextPickerFragment {
            val fragment = TextPickerFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            // The enum's code is stored, not its ordinal or name, so Mode.fromCode must be used to
            // read it back.
            args.putInt(MODE_KEY, mode.code)
            args.putString(INITIAL_TEXT_KEY, initialText)
            // The key is left out for null, and maxLength then reads it as -1, meaning no limit.
            maxLength?.let{ args.putInt(MAX_LENGTH_KEY, it) }
            args.putInt(INPUT_TYPE_KEY, inputType)
            fragment.arguments = args
            return fragment
        }
    }
}
