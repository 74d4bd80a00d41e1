/*
 * Two ad kinds: an inserted ad and an ad view.
 */
package app.ad.type;

public enum AdType2 {
    AD_INSERT, AD_VIEW
}
