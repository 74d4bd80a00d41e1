/*
 * Turns the title field on or off. When it is disabled, a helper text is shown that explains the
 * title is set automatically. When enabled, the helper text is removed.
 */
package pt.soldatro.soldatro.solranor.v2

import com.oblera.scm.nextgenapp.R

internal class TitleEnabledCollector(private val fragment: SolraNorFragment) {
    suspend operator fun invoke(value: Boolean) {
        fragment.binding.titleView.setHelperText(
            if (value) {
                null
            } else {
                fragment.getString(R.string.insert_title_auto)
            }
        )
        fragment.binding.titleView.isEnabled = value
    }
}
