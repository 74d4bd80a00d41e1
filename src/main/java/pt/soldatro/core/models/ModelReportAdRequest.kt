/*
 * Carries the ad listing id, report kind and message for reporting one ad.
 */
package pt.soldatro.core.models

class ModelReportAdRequest(val listId: String, val kind: String, val message: String)
