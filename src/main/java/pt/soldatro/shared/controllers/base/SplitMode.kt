package pt.soldatro.shared.controllers.base

/**
 * What layout should the [SplitFragment] show.
 *
 * What child views should be included?
 */
enum class SplitMode {
    /**
     * Each value sets which of the master and detail containers are visible.
     */
    AllVisible,
    AllInvisible,
    Master,
    Detail
}
