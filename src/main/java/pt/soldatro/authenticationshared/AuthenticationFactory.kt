/*
 * Declares an empty singleton marked with kotlinx.serialization's internal-API annotation.
 */
package pt.soldatro.authenticationshared

import kotlinx.serialization.InternalSerializationApi

@InternalSerializationApi
object AuthenticationFactory
