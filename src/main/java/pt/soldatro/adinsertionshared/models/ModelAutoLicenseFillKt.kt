/*
 * Builds the model from the API DTO, copying the id and timestamp and converting the output
 * through toModelAutoLicenseOutput.
 */
package pt.soldatro.adinsertionshared.models

import pt.soldatro.adinsertionprivate.services.api.AutoLicenseInfoApiDTO

fun AutoLicenseInfoApiDTO.toModelAutoLicenseFill(): ModelAutoLicenseFill {
    return ModelAutoLicenseFill(
        requestID = requestID,
        requestTimestamp = requestTimestamp,
        output = output.toModelAutoLicenseOutput()
    )
}
