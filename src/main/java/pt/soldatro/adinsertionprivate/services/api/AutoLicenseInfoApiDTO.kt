/*
 * Serializable API implementation of AutoLicenseInfoDTO, holding request metadata and a nested
 * output.
 */
package pt.soldatro.adinsertionprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.adinsertionprivate.dtos.AutoLicenseInfoDTO

/**
 * Only output has no default, so decoding fails when that key is missing.
 */
@Serializable
class AutoLicenseInfoApiDTO(
    val requestID: String = "",
    val requestTimestamp: String = "",
    val output: AutoLicenseOutputApiDTO
) : AutoLicenseInfoDTO
