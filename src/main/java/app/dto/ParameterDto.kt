/*
 * Describes one parameter as plain data that kotlinx.serialization can encode and decode.
 */
package app.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails when required or dependencies is absent, since only those two have no default.
 */
@Serializable
class ParameterDto(
    val label: String,
    val json: String,
    val type: String,
    val values: String? = null,
    val accelerator: String? = null,
    val format: String? = null,
    val required: Boolean,
    val dependencies: List<String>
)
