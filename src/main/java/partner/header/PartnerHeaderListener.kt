package partner.header

/**
 * Told about taps on the partner header: the info text opens the partner's details, the email
 * button starts contacting the partner.
 */
interface PartnerHeaderListener {
    fun onPartnerInfoClick()

    fun onSendEmailClick()
}
