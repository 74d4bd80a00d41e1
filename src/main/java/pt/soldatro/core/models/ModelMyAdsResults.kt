/*
 * Keeps a list of private ads with their named counters, both readable only inside this class.
 */
package pt.soldatro.core.models

import pt.soldatro.legacy.models.submodels.PrivateAd

class ModelMyAdsResults(private val listAds: List<PrivateAd>, private val counters: Map<String, Int>)
