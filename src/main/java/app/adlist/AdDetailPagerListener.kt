package app.adlist

/**
 * Told when an ad detail pager asks to be closed.
 */
interface AdDetailPagerListener {
    fun onCloseAdDetailPager()
}
