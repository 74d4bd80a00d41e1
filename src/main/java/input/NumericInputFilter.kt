package input

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class NumericInputFilter : InputFilter {
    /**
     * Empty text matches, so clearing the field is accepted.
     */
    private val pattern = Pattern.compile("^[0-9]*$")

    // Keeps the edit only if the resulting text is made of digits; otherwise the inserted text is dropped.
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Tests the field as it would read after the edit, not only the inserted text.
        val newString = StringBuilder(dest).replace(
            dstart, dend,
            source.subSequence(start, end).toString()
        )

        return if (pattern.matcher(newString).matches()) {
            null
        } else {
            ""
        }
    }
}
