package pt.soldatro.uicomponents.components.floatingactions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponentUIModel
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel

/**
 * The second action under the main button: a normal button, or a text with an anchor button.
 */
sealed class CJFloatingActionsComponentSecondaryButtonType : Parcelable {
    @Parcelize
    class Normal(val buttonModel: CJButtonComponentUIModel) : CJFloatingActionsComponentSecondaryButtonType()

    @Parcelize
    class Anchor(
        val buttonText: String,
        val anchorButtonModel: CJAnchorButtonComponentUIModel
    ) : CJFloatingActionsComponentSecondaryButtonType()
}
