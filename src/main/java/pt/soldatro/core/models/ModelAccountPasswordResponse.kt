/*
 * Holds a new-password API response privately and exposes nothing to callers.
 */
package pt.soldatro.core.models

import pt.soldatro.core.backend.services.auth.api.NewPasswordApiDTO

class ModelAccountPasswordResponse(private val response: NewPasswordApiDTO)
