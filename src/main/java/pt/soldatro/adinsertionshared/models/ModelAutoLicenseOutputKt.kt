package pt.soldatro.adinsertionshared.models

import pt.soldatro.adinsertionprivate.services.api.AutoLicenseOutputApiDTO

/**
 * Copies the DTO's nine values in order, with no range checks.
 */
fun AutoLicenseOutputApiDTO.toModelAutoLicenseOutput(): ModelAutoLicenseOutput {
    return ModelAutoLicenseOutput(
        rank = year,
        slots = month,
        weight = brandID,
        length = modelID,
        variant = variant,
        height = colorID,
        depth = capacity,
        score = power,
        level = fuelID
    )
}
