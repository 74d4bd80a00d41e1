/*
 * Parcelable outcome of a report: success, a retryable error, or an unrecoverable error.
 */
package pt.soldatro.soldatro.report

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ReportAction : Parcelable {
    Success,
    RetryableError,
    UnrecoverableError
}
