/*
 * Models the availability section as success with price and check-in/check-out text, as loading or
 * as error, and maps integer codes to these states.
 */
package pt.soldatro.uicomponents.components.availabilitysection

import pt.soldatro.uicomponents.models.StringDescriptorUIModel
import pt.soldatro.uicomponents.models.toStringDescriptorUIModel

sealed class CJAvailabilitySectionComponentState {

    class Success(val price: StringDescriptorUIModel, val checkInCheckOut: StringDescriptorUIModel) : CJAvailabilitySectionComponentState()
    object Loading: CJAvailabilitySectionComponentState()
    object Error : CJAvailabilitySectionComponentState()

    companion object {
        /**
         * 0 gives Success with empty placeholder strings, 1 gives Loading, and any other number,
         * such as 2 or 99, gives Error.
         */
        fun fromValue(value: Int): CJAvailabilitySectionComponentState {
            return when(value) {
                0 -> CJAvailabilitySectionComponentState.Success(
                    price = "".toStringDescriptorUIModel(),
                    checkInCheckOut = "".toStringDescriptorUIModel()
                )
                1 -> CJAvailabilitySectionComponentState.Loading
                else -> CJAvailabilitySectionComponentState.Error
            }
        }
    }
}
