/*
 * Pairs an ad with an integer position for its placement.
 */
package ads.model

import pt.soldatro.core.models.AdType

class AdPlacement(val ad: AdType, val position: Int)
