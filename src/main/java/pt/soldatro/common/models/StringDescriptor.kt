/*
 * A parcelable, closed set of ways to describe text: a string resource, a format resource whose
 * arguments are themselves descriptors and can nest, or a literal string.
 */
package pt.soldatro.common.models

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed class StringDescriptor: Parcelable {

    @Parcelize
    class Resource(
        @StringRes private val resId: Int
    ): StringDescriptor()

    @Parcelize
    class FormatRes(
        @StringRes private val resId: Int,
        private val replacements: List<StringDescriptor>
    ): StringDescriptor()

    @Parcelize
    class Value(private val value: String): StringDescriptor()
}
