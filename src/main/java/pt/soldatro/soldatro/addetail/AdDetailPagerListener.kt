/*
 * Lets the ad detail pager tell its host that it should be closed.
 */
package pt.soldatro.soldatro.addetail

interface AdDetailPagerListener {
    fun onCloseAdDetailPager()
}
