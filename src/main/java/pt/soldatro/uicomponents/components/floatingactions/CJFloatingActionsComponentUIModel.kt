/*
 * Carries an optional primary button model and an optional secondary button type, and moves both
 * through an Android Parcel. writeToParcel and the private creator object must keep the same field
 * order.
 */
package pt.soldatro.uicomponents.components.floatingactions

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel

class CJFloatingActionsComponentUIModel(
    val button: CJButtonComponentUIModel?,
    val secondaryButton: CJFloatingActionsComponentSecondaryButtonType?
) : Parcelable{

    companion object FloatingActionsModelCompanion {
        fun createDefault() = CJFloatingActionsComponentUIModel(
            button = CJButtonComponentUIModel.defaultModel(),
            secondaryButton = CJFloatingActionsComponentSecondaryButtonType.Normal(
                CJButtonComponentUIModel.defaultModel()
            )
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CJFloatingActionsComponentUIModel> = FloatingActionsModelParcelCreator
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading int flags presence: 0 means no button data follows, and 1 means the button's
        // own fields come next, which tells the reader whether to call the button creator.
        if (button == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            button.writeToParcel(out, flags)
        }

        out.writeParcelable(secondaryButton, flags)
    }
}

private object FloatingActionsModelParcelCreator : Parcelable.Creator<CJFloatingActionsComponentUIModel> {
    /**
     * Reads in write order: the flag int first, then the button fields only for a nonzero flag,
     * then the secondary value.
     */
    override fun createFromParcel(parcel: Parcel) = CJFloatingActionsComponentUIModel(
        button = if (parcel.readInt() == 0) null else CJButtonComponentUIModel.CREATOR.createFromParcel(parcel),
        secondaryButton = parcel.readParcelable(CJFloatingActionsComponentUIModel::class.java.classLoader)
    )

    override fun newArray(size: Int): Array<CJFloatingActionsComponentUIModel?> {
        return arrayOfNulls(size)
    }
}
