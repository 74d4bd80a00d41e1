/*
 * Serializable API implementation of AutoLicenseOutputDTO, holding decoded vehicle attributes as
 * integer IDs and figures plus a variant string.
 */
package pt.soldatro.adinsertionprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.adinsertionprivate.dtos.AutoLicenseOutputDTO

/**
 * Every field defaults to zero or an empty string, so absent JSON keys decode without error.
 */
@Serializable
class AutoLicenseOutputApiDTO(
    val year: Int = 0,
    val month: Int = 0,
    val brandID: Int = 0,
    val modelID: Int = 0,
    val variant: String = "",
    val colorID: Int = 0,
    val capacity: Int = 0,
    val power: Int = 0,
    val fuelID: Int = 0
) : AutoLicenseOutputDTO
