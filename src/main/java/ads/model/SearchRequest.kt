/*
 * Carries a search query together with the requesting user's id.
 */
package ads.model

class SearchRequest(val query: String, val userId: String)
