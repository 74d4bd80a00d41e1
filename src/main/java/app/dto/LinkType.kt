package app.dto

/**
 * Which list of a parameter's values a request asks for.
 */
enum class LinkType {
    Dependency,
    Location,
    Normal,
    Tags,
}
