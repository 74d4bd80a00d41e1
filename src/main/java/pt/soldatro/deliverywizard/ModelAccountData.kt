/*
 * Holds a user's account contact and location fields, any of which may be null, behind read-only
 * getters. ShippingViewModel reads them to prefill the sender step, turning each null into an
 * empty string.
 */
package pt.soldatro.deliverywizard

class ModelAccountData(
    private val email: String?,
    private val name: String?,
    private val phone: String?,
    private val address: String?,
    private val postalCode: String?,
    private val district: String?,
    private val county: String?,
    private val parish: String?
) {

    fun getAddress(): String? = this.address

    fun getCounty() = this.county

    fun getDistrict() = this.district

    fun getEmail() = this.email

    fun getName() = this.name

    fun getParish() = this.parish

    fun getPhone() = this.phone

    fun getPostalCode(): String? = this.postalCode
}
