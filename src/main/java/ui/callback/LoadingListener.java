/*
 * Callback that receives a boolean whenever the loading state changes.
 */
package ui.callback;

public interface LoadingListener
{
    void onLoadingChanged(boolean loading);
}
