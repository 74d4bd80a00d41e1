package ads.model

/**
 * The answer to an ad report: accepted, or refused by the server.
 */
sealed class ReportAdResult {
    object Success : ReportAdResult()
    object Error : ReportAdResult()
}
