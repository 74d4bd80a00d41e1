/*
 * Describes a row's icon, texts, type, colours, error and message lines, divider and arrow colour,
 * with every field read-only. Changes go through the with-methods. Each one builds a new instance
 * that copies every field except the one it replaces, so a model already held is never altered.
 * empty() supplies a blank starting point.
 */
package pt.soldatro.uicomponents.components.row

import android.text.SpannableString
import pt.soldatro.uicomponents.R

/**
 * arrowColor defaults to R.color.light_blue_600, while the other optional colour fields default to
 * null.
 */
class CJRowComponentUIModel(
    val icon: Int?,
    val title: SpannableString?,
    val text: SpannableString,
    val type: CJRowComponentType,
    val textColor: Int? = null,
    val secondaryTextColor: Int? = null,
    val terciaryTextColor: Int? = null,
    val error: String? = null,
    val message: String? = null,
    val showDivider: Boolean = false,
    val arrowColor: Int = R.color.light_blue_600
) {

    /**
     * Passing null clears the error and keeps every other field, including message.
     */
    fun withError(error: String?): CJRowComponentUIModel {
        return CJRowComponentUIModel(
            icon = icon,
            title = title,
            text = text,
            type = type,
            textColor = textColor,
            secondaryTextColor = secondaryTextColor,
            terciaryTextColor = terciaryTextColor,
            error = error,
            message = message,
            showDivider = showDivider,
            arrowColor = arrowColor
        )
    }

    /**
     * Unlike withTitle, text is non-null, so a row always has body text, at least an empty
     * SpannableString.
     */
    fun withText(text: SpannableString): CJRowComponentUIModel {
        return CJRowComponentUIModel(
            icon = icon,
            title = title,
            text = text,
            type = type,
            textColor = textColor,
            secondaryTextColor = secondaryTextColor,
            terciaryTextColor = terciaryTextColor,
            error = error,
            message = message,
            showDivider = showDivider,
            arrowColor = arrowColor
        )
    }

    fun withTitle(title: SpannableString?): CJRowComponentUIModel {
        return CJRowComponentUIModel(
            icon = icon,
            title = title,
            text = text,
            type = type,
            textColor = textColor,
            secondaryTextColor = secondaryTextColor,
            terciaryTextColor = terciaryTextColor,
            error = error,
            message = message,
            showDivider = showDivider,
            arrowColor = arrowColor
        )
    }

    companion object {
        /**
         * arrowColor is not passed, so the empty model keeps the constructor default rather than
         * null.
         */
        fun empty(): CJRowComponentUIModel {
            return CJRowComponentUIModel(
                icon = null,
                title = null,
                text = SpannableString(""),
                type = CJRowComponentType.Default,
                textColor = null,
                secondaryTextColor = null,
                terciaryTextColor = null,
                error = null,
                message = null,
                showDivider = false
            )
        }
    }
}
