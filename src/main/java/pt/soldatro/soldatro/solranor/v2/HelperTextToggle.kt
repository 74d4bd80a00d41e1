/*
 * Sets the enabled state of o from the flag, clearing its helper text when enabled and showing
 * insert_title_auto when disabled.
 */
package pt.soldatro.soldatro.solranor.v2

import com.oblera.scm.nextgenapp.R

internal data class HelperTextToggle(private val fragment: SolraNorFragment) {

    suspend fun invokeWith(shouldEnableInput: Boolean) {
        with(fragment) {
            bindingOf.o.apply {
                helperText = if (shouldEnableInput) null else getString(R.string.insert_title_auto)
                isEnabled = shouldEnableInput
            }
        }
    }
}
