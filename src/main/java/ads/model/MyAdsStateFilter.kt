/*
 * Pairs an ads state with an optional filter tag, both kept private.
 */
package ads.model

import pt.soldatro.core.models.CJMyAdsState

class MyAdsStateFilter(private val state: CJMyAdsState, private val filterTag: String?)
