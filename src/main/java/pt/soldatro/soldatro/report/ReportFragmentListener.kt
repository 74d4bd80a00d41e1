/*
 * Declares the callback a report screen uses to say it was closed.
 */
package pt.soldatro.soldatro.report

interface ReportFragmentListener {
    fun onReportClosed()
}
