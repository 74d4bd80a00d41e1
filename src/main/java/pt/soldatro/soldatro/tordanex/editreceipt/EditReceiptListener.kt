/*
 * Callback that receives the validated receipt when the edit form's save succeeds.
 */
package pt.soldatro.soldatro.tordanex.editreceipt

import pt.soldatro.core.models.ReceiptInfo

interface EditReceiptListener {
    fun onReceiptConfirmed(receiptInfo: ReceiptInfo)
}
