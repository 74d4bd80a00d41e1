package ads.model

/**
 * The outcome of saving a search: saved, refused by the server, refused because the user already
 * has the most saved searches allowed, or not tried because nobody is signed in.
 */
enum class SaveSearchResult {
    Success,
    ApiError,
    MaxedSavedSearches,
    Login,
}
