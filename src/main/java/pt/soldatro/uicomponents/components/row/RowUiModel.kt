/*
 * Holds everything CJRowComponent.configure draws for one row, with empty() as the blank starting
 * model. The with* helpers copy a model with one field changed. All fields are read-only, so any
 * change means building a new model.
 */
package pt.soldatro.uicomponents.components.row

import android.text.SpannableString
import pt.soldatro.uicomponents.R

/**
 * titleColor, textColor and secondaryTextColor are color ints used as given, while tintColor is a
 * color resource id resolved when drawn. A non-empty secondaryText marks the error state.
 */
data class RowUiModel(
    val iconRes: Int? = null,
    val title: SpannableString?,
    val text: SpannableString,
    val type: RowType,
    val titleColor: Int? = null,
    val textColor: Int? = null,
    val secondaryTextColor: Int? = null,
    val secondaryText: String? = null,
    val secondaryFallbackText: String? = null,
    val indicatorVisible: Boolean = false,
    val tintColor: Int = R.color.light_blue_600
) {
    companion object {
        /**
         * With empty text, configure shows the title, here null, in the main text view.
         */
        fun empty(): RowUiModel {
            return RowUiModel(
                iconRes = null,
                title = null,
                text = SpannableString(""),
                type = RowType.NoneType
            )
        }
    }

    // The with* copies reset the tint color to its default
    fun withSecondaryText(secondaryText: String?): RowUiModel {
        return RowUiModel(
            iconRes, title, text, type, titleColor, textColor, secondaryTextColor,
            secondaryText, secondaryFallbackText, indicatorVisible
        )
    }

    fun withText(text: SpannableString): RowUiModel {
        return RowUiModel(
            iconRes, title, text, type, titleColor, textColor, secondaryTextColor,
            secondaryText, secondaryFallbackText, indicatorVisible
        )
    }

    fun withTitle(title: SpannableString?): RowUiModel {
        return RowUiModel(
            iconRes, title, text, type, titleColor, textColor, secondaryTextColor,
            secondaryText, secondaryFallbackText, indicatorVisible
        )
    }
}
