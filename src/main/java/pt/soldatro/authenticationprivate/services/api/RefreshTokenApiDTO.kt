/*
 * Serializable wire form of a refresh token, exposed through RefreshTokenDTO.
 */
package pt.soldatro.authenticationprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.authenticationprivate.dtos.RefreshTokenDTO

@Serializable
internal class RefreshTokenApiDTO(val refreshToken: String) : RefreshTokenDTO
