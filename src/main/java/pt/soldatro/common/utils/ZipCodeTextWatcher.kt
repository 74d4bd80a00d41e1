/*
 * After each edit, rewrites an EditText's contents in ZipCodeFormatter's format, moves the caret
 * to the end, and reports the formatted value to an optional listener. The view and the listener
 * are held only weakly.
 */
package pt.soldatro.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import pt.soldatro.core.utils.ZipCodeFormatter
import java.lang.ref.WeakReference

class ZipCodeTextWatcher(
    editTextView: EditText
): TextWatcher {

    /**
     * Weak, so the watcher does not keep the view alive; once the view is collected,
     * afterTextChanged does nothing.
     */
    private val editTextRef: WeakReference<EditText> = WeakReference(editTextView)
    private val formatter: ZipCodeFormatter = ZipCodeFormatter()
    private var listenerRef: WeakReference<Listener>? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val editText = editTextRef.get()

        // Format the zip code text
        val formatted = s?.toString()?.let {
            formatter.format(it)
        }

        // Skips all work, including the listener call, when the view is gone or there is no text.
        if (s != null && editText != null && formatted != null) {
            editText.removeTextChangedListener(this)

            // Replace the zip code value
            s.replace(0, s.length, formatted)
            // Set the selection at the end of the text
            editText.setSelection(s.length)

            editText.addTextChangedListener(this)

            // Notify the listener with the zip code text change
            listener?.onZipCodeChanged(formatted)
        }
    }

    /* Listener */

    var listener: Listener?
        get() = listenerRef?.get()
        set(value) {
            // Assigning null clears the reference; any other listener is held weakly, so the
            // caller must keep it alive.
            listenerRef = value?.let {
                WeakReference(it)
            }
        }

    interface Listener {
        fun onZipCodeChanged(zipCode: String)
    }
}
