package ads.model

/**
 * Class used to carry a given ID of an ad related to a number of views associated with that ad.
 */
class AdViewCount(val adId: String, val count: Int)
