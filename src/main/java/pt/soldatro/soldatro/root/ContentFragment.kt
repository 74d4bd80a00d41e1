package pt.soldatro.soldatro.root

/**
 * The fragment that RootActivity shows as its content, with the callbacks that its screens hand
 * back to it.
 */
interface ContentFragment {
    fun onPermissionResultRequested()

    fun onRetry()

    fun onEditAdDone()
}
