/*
 * A titled, single-line text input with an optional error message and an optional clickable icon
 * on the right. The component registers itself as its EditText's text watcher and focus listener.
 * Every edit, focus change, title change or error change calls refreshAppearance, which picks the
 * title, separator and text colours from the enabled, focused and error states. The title also
 * serves as the input hint. The children's state is kept inside the component's own saved state
 * instead of the shared container.
 */
package pt.soldatro.uicomponents.components.textinput

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.TextInputBinding
import pt.soldatro.uicomponents.extensions.nullIfBlank
import pt.soldatro.uicomponents.extensions.nullIfEmpty
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.ComponentSavedState
import pt.soldatro.uicomponents.components.restoreChildrenState
import pt.soldatro.uicomponents.components.saveChildrenState
import textinput.TextInputAttributes

class CJTextInputComponent : ConstraintLayout, TextWatcher, View.OnFocusChangeListener {

    private val binding: TextInputBinding

    /**
     * Changing isEnabled through this view does not refresh the colours by itself; they update on
     * the next edit, focus, title or error change.
     */
    val editTextView: EditText
        get() = binding.inputTextView

    /**
     * Get/Set the input field text, blank text counting as none
     */
    var text: String?
        get() = binding.inputTextView.text?.toString()?.nullIfBlank()
        set(value) {
            (binding.inputTextView as TextView).text = value?.nullIfBlank()
        }

    /**
     * Get/Set the input title, which is also used as the input hint
     */
    var title: String?
        get() = binding.titleView.text?.toString()?.nullIfBlank()
        set(value) {
            val newTitle = value?.nullIfBlank()
            binding.titleView.text = newTitle
            binding.inputTextView.hint = newTitle
            // Needed because changing the title or the hint does not fire the text watcher.
            refreshAppearance()
        }

    /**
     * Get the error message, if any
     */
    val error: String?
        get() = binding.errorView.text?.toString()?.nullIfBlank()

    /**
     * Return the hint text of the EditText view.
     */
    val inputTextHint: String
        get() = binding.inputTextView.hint?.toString() ?: ""

    /**
     * Get the text as it is at the moment
     */
    val rawText: String?
        get() = binding.inputTextView.text?.toString()?.nullIfEmpty()

    /**
     * Without attributes the field starts empty, with no title or hint, no error and the right
     * icon hidden.
     */
    constructor(context: Context) : super(context) {
        binding = TextInputBinding.inflate(LayoutInflater.from(context), this)
        initialize(null, null, null, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = TextInputBinding.inflate(LayoutInflater.from(context), this)
        val attributes = TextInputAttributes(context, attrs)
        initialize(attributes.getText(), attributes.getTitle(), attributes.getError(), attributes.getRightIcon())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = TextInputBinding.inflate(LayoutInflater.from(context), this)
        val attributes = TextInputAttributes(context, attrs)
        initialize(attributes.getText(), attributes.getTitle(), attributes.getError(), attributes.getRightIcon())
    }

    private fun initialize(text: String?, title: String?, error: String?, rightIcon: Int?) {
        // Removing before adding keeps the component from being registered twice as a watcher,
        // which would refresh twice per edit.
        binding.inputTextView.removeTextChangedListener(this)
        binding.inputTextView.addTextChangedListener(this)
        binding.inputTextView.onFocusChangeListener = this
        binding.inputTextView.isSingleLine = true
        // The watcher is already attached, so setting the initial text triggers refreshAppearance
        // through afterTextChanged. Setting the title and the error then refreshes again.
        this.text = text
        this.title = title
        this.setError(error)
        this.setRightIcon(rightIcon)
    }

    /**
     * Children are not frozen into the shared container, where the inner views of several
     * instances carry the same ids and would overwrite each other. Their state goes into
     * ComponentSavedState.viewStates in onSaveInstanceState instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = ComponentSavedState(superState)
        savedState.viewStates = saveChildrenState()
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A state that is not a ComponentSavedState goes to the superclass unchanged, and no child
        // state is restored.
        if (state !is ComponentSavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        state.viewStates?.let { viewStates ->
            restoreChildrenState(viewStates)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = refreshAppearance()

    override fun onFocusChange(v: View?, hasFocus: Boolean) = refreshAppearance()

    fun setError(value: String?) {
        binding.errorView.text = value?.nullIfBlank()
        // The error view is not watched, so without this call the colours would keep the previous
        // error state until the next edit or focus change.
        refreshAppearance() // Force appearance refresh
    }

    fun setRightIcon(@DrawableRes rightIcon: Int?) {
        binding.rightIconView.visibility =
            if (rightIcon != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (rightIcon != null) {
            binding.rightIconView.setImageResource(rightIcon)
        } else {
            binding.rightIconView.setImageDrawable(null)
        }
    }

    fun setRightIconClick(completion: () -> Unit) {
        // Each call replaces the previous click handler, so only the latest completion runs.
        binding.rightIconView.setOnClickListener { completion() }
    }

    /**
     * Refreshes the title, separator and input colours according to the current state of the component
     */
    private fun refreshAppearance() {
        // Title
        if (this.rawText === null) {
            // The title is hidden only while the input is empty, when the hint shows the same
            // words. INVISIBLE keeps its space, so nothing shifts when typing begins.
            binding.titleView.visibility = View.INVISIBLE
        } else {
            binding.titleView.visibility = View.VISIBLE
        }

        // The branches are checked in the order disabled, focused, unfocused. A disabled field
        // ignores focus and error and keeps whatever title colour the last refresh set.
        if (!binding.inputTextView.isEnabled) {
            // 1. Disabled
            binding.separatorView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.cj_component_background
                )
            )
            binding.inputTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_text))
        } else if (binding.inputTextView.isFocused) {
            // 2. Focused input
            if (this.error === null) {
                binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_secondary))
                binding.separatorView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cj_secondary
                    )
                )
            } else {
                binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors))
                binding.separatorView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cj_errors
                    )
                )
            }
            binding.inputTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.cj_text
                )
            )
        } else {
            // 3. Input not focused
            if (this.error === null) {
                // Unfocused and without an error, the title is cj_black_base and the separator
                // cj_grey_base. An error keeps both in cj_errors whether the field is focused or
                // not.
                binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_black_base))
                binding.separatorView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cj_grey_base
                    )
                )
            } else {
                binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors))
                binding.separatorView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cj_errors
                    )
                )
            }
            binding.inputTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.cj_text
                )
            )
        }
    }
}
