package pt.soldatro.adinsertionprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.adinsertionprivate.dtos.AutoLicenseOutputDTO

/**
 * Every field falls back to 0 or an empty string when absent, so a zero ID may just mean the field
 * was missing.
 */
@Serializable
class AutoLicenseOutputApiDTO(
    override val year: Int = 0,
    override val month: Int = 0,
    override val brandID: Int = 0,
    override val modelID: Int = 0,
    override val variant: String = "",
    override val colorID: Int = 0,
    override val capacity: Int = 0,
    override val power: Int = 0,
    override val fuelID: Int = 0
) : AutoLicenseOutputDTO
