/*
 * Pack definitions and string lookups keyed by string; unlike TordaNexDTO, it carries no prices
 * map.
 */
package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexAssetsDTO {
    val packGroups: Map<String, PackDTO>?
    val packShortDescriptions: Map<String, String>?
    val packShortNames: Map<String, String>?
    val payMethods: Map<String, String>?
}
