/*
 * Builds a ParameterItem by passing the DTO's fields to it in order.
 */
package imagetypes

import app.dto.ParameterDto

fun ParameterDto.toParameterItem(): ParameterItem {
    return ParameterItem(label, json, type, values, accelerator, format, required, dependencies)
}
