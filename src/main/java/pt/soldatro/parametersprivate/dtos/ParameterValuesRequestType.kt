/*
 * Lists the four kinds of request made for parameter values.
 */
package pt.soldatro.parametersprivate.dtos

enum class ParameterValuesRequestType {
    Dependency,
    Location,
    Normal,
    Tags,
}
