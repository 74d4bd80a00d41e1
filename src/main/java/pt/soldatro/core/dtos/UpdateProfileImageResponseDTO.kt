package pt.soldatro.core.dtos

import pt.soldatro.legacy.models.DataModel

import app.state2.UiEvent

/**
 * toModel converts this response into a UiEvent rather than a Model class.
 */
interface UpdateProfileImageResponseDTO : DataModel {
    fun toModel(): UiEvent
}
