/*
 * When enabled is true, notifies the root view model, then prompts an auth refresh; false does
 * nothing.
 */
package pt.soldatro.soldatro.root

fun invokeBoolean(rootFragment: RootFragment, enabled: Boolean) {
    if (enabled) {
        RootFragment.accessRootViewModel(rootFragment).onEnabled()
        RootFragment.promptRefreshAuth(rootFragment)
    }
}
