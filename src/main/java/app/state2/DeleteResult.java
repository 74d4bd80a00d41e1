/*
 * Two-valued outcome of a delete: Success or Failed.
 */
package app.state2;

public enum DeleteResult {
    Success,
    Failed;
}
