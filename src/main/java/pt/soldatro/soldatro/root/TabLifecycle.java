/*
 * Callbacks a tab receives when it is shown or hidden.
 */
package pt.soldatro.soldatro.root;

public interface TabLifecycle {

    void onShow();

    void onHide();

}
