/*
 * Reports whether a page is at its top, and can scroll it there.
 */
package pt.soldatro.soldatro.base;

public interface TopScrollable {
    boolean isTopOfPage();
    void scrollToTop();
}
