/*
 * Two-valued outcome of an ad action: Success or Failed.
 */
package app.state2;

public enum AdActionResult {
    Success,
    Failed
}
