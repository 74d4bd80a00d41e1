package pt.soldatro.adinsertionshared.models

import pt.soldatro.adinsertionprivate.services.api.AutoLicenseOutputApiDTO

/**
 * Field-for-field copy with no range checks; every value passes through unchanged.
 */
fun AutoLicenseOutputApiDTO.toModelAutoLicenseOutput(): ModelAutoLicenseOutput {
    return ModelAutoLicenseOutput(
        rank = rank,
        slots = slots,
        weight = weight,
        length = length,
        variant = variant,
        height = height,
        depth = depth,
        score = score,
        level = level
    )
}
