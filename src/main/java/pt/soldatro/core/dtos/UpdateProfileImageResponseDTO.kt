/*
 * Carries an optional image and converts into a UiEvent rather than into a model class.
 */
package pt.soldatro.core.dtos

import pt.soldatro.core.backend.services.account.api.ImageUrlApiDTO
import pt.soldatro.legacy.models.DataModel

import app.state2.UiEvent

interface UpdateProfileImageResponseDTO : DataModel {
    val image: ImageUrlApiDTO?

    fun toModel(): UiEvent
}
