/*
 * Reads a row's icon, title, text and type from XML attributes into non-null fields, falling back
 * to no icon, empty strings and RowType.NoneType when the attribute set or a single attribute is
 * missing; toModel then wraps these values in a RowUiModel.
 */
package pt.soldatro.uicomponents.components.row

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import pt.soldatro.uicomponents.R

class RowComponentAttributes(
    context: Context,
    attrs: AttributeSet?
) {

    @DrawableRes
    private val icon: Int?
    private val title: String
    private val text: String
    private val type: RowType

    init {
        if (attrs == null) {
            icon = null
            title = ""
            text = ""
            type = RowType.NoneType
        } else {
            // Every value is copied into a local and the TypedArray is recycled before any field
            // is assigned, because the array must not be read after recycling.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CJRowComponentAttrs)
            val icon = typedArray.getInt(R.styleable.CJRowComponentAttrs_cjrc_icon, 0)
            val title = typedArray.getString(R.styleable.CJRowComponentAttrs_cjrc_title)
            val text = typedArray.getString(R.styleable.CJRowComponentAttrs_cjrc_text)
            // Only a present, non-negative code reaches RowType.fromCode; an absent attribute or a
            // value such as -1 leaves type null, which becomes NoneType below.
            val type =
                if (typedArray.hasValue(R.styleable.CJRowComponentAttrs_cjrc_type)) {
                    typedArray
                        .getInt(R.styleable.CJRowComponentAttrs_cjrc_type, -1)
                        .takeIf { it >= 0 }
                        ?.let { RowType.fromCode(it) }
                } else null
            typedArray.recycle()
            // 0 is the default read when the icon attribute is absent, so it is stored as no icon.
            this.icon = if (icon == 0) null else icon
            this.title = title ?: ""
            this.text = text ?: ""
            this.type = type ?: RowType.NoneType
        }
    }

    fun toModel() = RowUiModel(
        icon,
        SpannableString(this.title),
        SpannableString(this.text),
        this.type
    )
}
