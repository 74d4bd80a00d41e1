/*
 * Carries a partner shop's descriptive fields as nullable strings and turns them into a
 * ModelShopParams for display, while parceling all ten values in declaration order. toModel
 * replaces missing text with empty strings, except for the images and the website, which stay
 * null. It also derives a membership label from the first approved ad timestamp.
 */
package pt.soldatro.core.backend.services.partner.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.utils.DateFormatter
import pt.soldatro.core.dtos.ShopParamsDTO
import pt.soldatro.core.models.ModelShopParams

@Keep
class ShopParamsApiDTO(
    @JsonProperty("first_approved_ad") override val firstApprovedAd: String?,
    @JsonProperty("name") override val name: String?,
    @JsonProperty("nif") override val nif: String?,
    @JsonProperty("partner_parent_id") override val partnerParentId: String?,
    @JsonProperty("profile_image") override val profileImage: String?,
    @JsonProperty("shop_address") override val shopAddress: String?,
    @JsonProperty("shop_description") override val shopDescription: String?,
    @JsonProperty("shop_image") override val shopImage: String?,
    @JsonProperty("shop_name") override val shopName: String?,
    @JsonProperty("shop_website") override val shopWebsite: String?
): ShopParamsDTO, Parcelable {

    override fun toModel(): ModelShopParams {
        // A UTC designator becomes a numeric offset before parsing, so "2021-03-15T10:20:30Z"
        // becomes "2021-03-15T10:20:30+0000"; only the first "Z" in the string is replaced.
        val createdAtString = firstApprovedAd?.replaceFirst("Z", "+0000")
        // A missing timestamp skips parsing entirely and leaves the date null.
        val createdAtDate = if (createdAtString != null) DateFormatter.parseDate(createdAtString) else null
        // With a date, the label is a fixed prefix followed by DateFormatter's month-and-year
        // text; without one, the label is an empty string.
        val memberSince = if (createdAtDate != null) "Anunciante desde ${DateFormatter.formatMonthYear(createdAtDate)}" else ""
        return ModelShopParams(
            memberSince,
            name ?: "",
            nif ?: "",
            partnerParentId ?: "",
            profileImage,
            shopAddress ?: "",
            shopDescription ?: "",
            shopImage,
            shopName ?: "",
            shopWebsite
        )
    } //toModel()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstApprovedAd)
        out.writeString(name)
        out.writeString(nif)
        out.writeString(partnerParentId)
        out.writeString(profileImage)
        out.writeString(shopAddress)
        out.writeString(shopDescription)
        out.writeString(shopImage)
        out.writeString(shopName)
        out.writeString(shopWebsite)
    } //writeToParcel()

    override fun describeContents(): Int {
        return 0
    } //describeContents()

    class ShopParamsParcelCreator: Parcelable.Creator<ShopParamsApiDTO> {
        override fun createFromParcel(parcel: Parcel): ShopParamsApiDTO {
            // All ten fields are nullable, so readString results pass through without assertions;
            // their order must mirror writeToParcel exactly, since a swap would silently put one
            // field's text into another.
            return ShopParamsApiDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        } //createFromParcel()

        override fun newArray(size: Int): Array<ShopParamsApiDTO?> {
            return arrayOfNulls(size)
        } //newArray()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopParamsApiDTO> = ShopParamsParcelCreator()
    }

} //ShopParamsApiDTO
