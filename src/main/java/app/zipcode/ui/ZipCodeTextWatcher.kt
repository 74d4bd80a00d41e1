/*
 * Reformats zip code input in an EditText as the user types. After each edit the watcher writes
 * the formatted text back into the field, moves the cursor to the end and passes the new text to
 * an optional listener. It holds the view and the listener only weakly, so it keeps neither alive.
 */
package app.zipcode.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.flags.ZipCodeFormatter
import java.lang.ref.WeakReference

class ZipCodeTextWatcher(editTextView: EditText) : TextWatcher {
    /**
     * With a weak reference, the attached view does not keep itself alive through its own watcher.
     */
    private val editText: WeakReference<EditText> = WeakReference(editTextView)
    private var listener: WeakReference<ZipCodeListener>? = null
    private val formatter = ZipCodeFormatter()

    var zipCodeListener : ZipCodeListener?
        get() = listener?.get()
        set(value) {
            // Assigning null drops the reference entirely instead of wrapping null.
            listener = if (value != null) WeakReference(value) else null
        }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Gives up silently if the view was collected or there is no text, and the listener is then
     * not told.
     */
    override fun afterTextChanged(editable: Editable?) {
        val updatedTextCode = editable?.toString()?.let { formatter.formatZipCode(it) }
        val editText = editText.get()
        if (editText == null || updatedTextCode == null || editable == null) return
        // Detach while replacing the text so the change does not trigger this watcher again
        editText.removeTextChangedListener(this)
        editable.replace(0, editable.length, updatedTextCode)
        // Putting the cursor at the end keeps typing natural, since the replacement may change the
        // text length.
        editText.setSelection(editable.length)
        editText.addTextChangedListener(this)
        // Called after every edit with the formatted text, whether or not the code is complete or
        // valid.
        zipCodeListener?.onZipCodeChanged(updatedTextCode)
    }

    interface ZipCodeListener {
        fun onZipCodeChanged(zipCode: String)
    }
}
