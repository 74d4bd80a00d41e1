/*
 * Lets the user type free text for a titled field and passes the trimmed result to a listener.
 * newInstance packs the title, mode, initial text, optional length limit and input type into the
 * arguments Bundle. Each of these is read back lazily, with a default for anything missing. The
 * mode picks a multiline layout for DESCRIPTION and decides whether the keyboard's Done action
 * submits, while the confirm button submits in every mode. The listener is held only weakly, so
 * the owner must keep its own reference for submissions to arrive.
 */
package picker

import android.annotation.SuppressLint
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
import app.keyboard.ContextUtils
import app.keyboard.nullIfEmpty
import com.oblera.scm.nextgenapp.R
import java.lang.ref.WeakReference
import pt.soldatro.core.R as CoreR
import pt.soldatro.soldatro.base.BaseFragment

/**
 * This Fragment should be used to control if the user types a free value for a text field
 *
 * In order to be interacted with the [TextPickerFragment.setListener] should be called
 * with a [TextPickerListener] implementation
 *
 * It's state should be set when creating using the [TextPickerFragment.newInstance]
 * function
 */
class TextPickerFragment : BaseFragment(), TextView.OnEditorActionListener {

    /**
     * Each mode has a fixed Int code so it can travel through a Bundle; fromCode turns a code back
     * into a mode and yields null for any unknown code.
     */
    enum class TextPickerMode(private val code: Int) {
        TITLE(1), DESCRIPTION(2), NAME(3), NIF(4), PHONE(5), AMI(6);

        fun getCode() = code

        companion object {
            fun fromCode(code: Int): TextPickerMode? = when (code) {
                TITLE.code -> TITLE
                DESCRIPTION.code -> DESCRIPTION
                NAME.code -> NAME
                NIF.code -> NIF
                PHONE.code -> PHONE
                AMI.code -> AMI
                else -> null
            }
        }
    }

    interface TextPickerListener {
        fun onTextSubmitted(fragment: TextPickerFragment, text: String?)
    }

    companion object {
        private const val KEY_TITLE = "TextPickerFragment.TITLE_KEY"
        private const val KEY_MODE = "TextPickerFragment.MODE_KEY"
        private const val KEY_INITIAL_TEXT = "TextPickerFragment.INITIAL_TEXT_KEY"
        private const val KEY_INPUT_TYPE = "TextPickerFragment.INPUT_TYPE_KEY"
        private const val KEY_MAX_LENGTH = "TextPickerFragment.MAX_LENGTH_KEY"

        /**
         * maxLengthLimit is stored only when it is non-null, so when it is absent it later reads
         * back as the -1 default.
         */
        fun newInstance(title: String,
                        mode: TextPickerMode,
                        initialText: String?,
                        maxLengthLimit: Int?,
                        inputType: Int) = TextPickerFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putInt(KEY_MODE, mode.getCode())
                putString(KEY_INITIAL_TEXT, initialText)
                if (maxLengthLimit != null) {
                    putInt(KEY_MAX_LENGTH, maxLengthLimit)
                }
                putInt(KEY_INPUT_TYPE, inputType)
            }
        }
    }

    /**
     * A missing mode reads as -1, which fromCode maps to null; a null mode gets the single-line
     * layout and no Done handling.
     */
    private val modeLazy: Lazy<TextPickerMode?> = lazy { arguments?.getInt(KEY_MODE, -1)?.let { TextPickerMode.fromCode(it) } }
    val mode: TextPickerMode? by modeLazy

    private val titleLazy: Lazy<String> = lazy { arguments?.getString(KEY_TITLE, null) ?: "" }
    private val titleText: String by titleLazy

    private val initialTextLazy: Lazy<String?> = lazy { arguments?.getString(KEY_INITIAL_TEXT, null) }
    private val initialText: String? by initialTextLazy

    /**
     * -1 marks "no limit": a limit of 50 becomes LengthFilter(50), while an absent key leaves the
     * filters untouched, and a caller passing -1 also gets no limit.
     */
    private val maxLengthLazy: Lazy<Int?> = lazy { arguments?.getInt(KEY_MAX_LENGTH, -1)?.takeIf { it != -1 } }
    private val maxLength: Int? by maxLengthLazy

    /**
     * Falls back to plain text when there are no arguments or no stored type.
     */
    private val inputTypeLazy = lazy { arguments?.getInt(KEY_INPUT_TYPE, InputType.TYPE_CLASS_TEXT) ?: InputType.TYPE_CLASS_TEXT }
    private val inputType: Int by inputTypeLazy

    /**
     * Weak, so the fragment does not keep its listener alive; once the listener has been
     * collected, submitted text is dropped.
     */
    private var listenerRef: WeakReference<TextPickerListener>? = null

    /**
     * While the field has focus, the parent is told not to intercept the gesture, and that request
     * is lifted again on ACTION_UP; ACTION_MASK strips the pointer index bits. Returning false
     * leaves the event to the EditText's own handling.
     */
    private fun handleTouch(editText: EditText, v: View, event: MotionEvent): Boolean {
        if (editText.hasFocus()) {
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    private fun onConfirmClicked(view: View) = submitText()


    /**
     * Does nothing without a view or a live listener; "  hi " is submitted as "hi", with the
     * trimmed text passed through nullIfEmpty.
     */
    private fun submitText() {
        view?.findViewById<EditText>(R.id.edit_text_view)?.let {
            val text = it.text.toString().trim().nullIfEmpty()
            getListener()?.onTextSubmitted(this, text)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = when (mode) {
            TextPickerMode.DESCRIPTION -> R.layout.fragment_text_picker_multiline
            else -> R.layout.fragment_text_picker_singleline
        }
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * ContextUtils.hideKeyboard runs before super, while view still refers to this fragment's
     * layout.
     */
    override fun onDestroyView() {
        context?.let { ContextUtils.hideKeyboard(it, view) }
        super.onDestroyView()
    }

    /**
     * Only Done submits and is consumed; onViewCreated registers this listener only for TITLE
     * mode.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitText()
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        val editText = view?.findViewById<EditText>(R.id.edit_text_view)
        context?.let { ContextUtils.showKeyboard(it, editText) }
    }

    /**
     * The lint warning about a touch listener without performClick is suppressed; handleTouch
     * returns false, so normal click handling still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val editText = view.findViewById<EditText>(R.id.edit_text_view)
        maxLength?.let {
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
        }
        initialText?.let {
            editText.setText(it)
        }
        // Focus is requested here, before onResume passes this field to ContextUtils.showKeyboard.
        editText.requestFocus()
        editText.setOnTouchListener { v, event -> handleTouch(editText, v, event) }
        // Only TITLE fields submit on Done; every other mode relies on the confirm button.
        if(mode == TextPickerMode.TITLE){
            editText.setOnEditorActionListener(this)
        }
        editText.inputType = inputType
        view.findViewById<View>(CoreR.id.button).setOnClickListener(this::onConfirmClicked)
    }

    override fun provideTitle(context: Context): String = titleText

    /**
     * Returns null if no listener was set or if it has been garbage collected.
     */
    fun getListener() = listenerRef?.get()

    fun setListener(listener: TextPickerListener?) {
        listenerRef = listener?.let { WeakReference<TextPickerListener>(listener) }
    }



}
