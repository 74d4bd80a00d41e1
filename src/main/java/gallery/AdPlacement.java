/*
 * Two ad placements: embedded in content or fullscreen.
 */
package gallery;

public enum AdPlacement {
    Embedded, Fullscreen
}
