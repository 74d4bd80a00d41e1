/*
 * Turns an AdDetailsApiModel into the flat set of display values a full ad screen needs, and
 * carries that set between Android components as a Parcelable. create does the one-time mapping
 * from the API model, and withComment rebuilds an existing instance with only the comment and
 * favourite state changed. writeToParcel and the nested creator must write and read fields in
 * exactly the same order and encoding, so adding a field means changing the constructor, both of
 * them, and create together. Booleans travel as ints 1/0, lists as a size followed by their items,
 * and the report list also carries a presence flag.
 */
package pt.soldatro.soldatro.adview.model

import android.os.Parcel
import android.os.Parcelable
import app.config.EnvironmentHolder
import pt.soldatro.core.models.ModelReport
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.soldatro.adview.sections.similarAds.SimilarAdsUIModel
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.models.submodels.Category
import pt.soldatro.legacy.models.submodels.ListTime
import pt.soldatro.legacy.models.submodels.MediaData

/**
 * Holds information that we need to display full ad view.
 */
data class AdViewUIModel(
    val ad: AdDetailsApiModel,
    val id: String,
    val title: String?,
    val body: String?,
    val price: String?,
    val hasPriceReduction: Boolean,
    val listTime: ListTime?,
    val category: AdCategory,
    val categoryInfo: Category,
    val parameters: List<Pair<String, String>>,
    val tags: List<AdTag>,
    val sellerName: String?,
    val sellerProfileImageUrl: String?,
    val sellerSinceDate: String?,
    val sellerAddress: String?,
    val hasShop: Boolean,
    val hideMessageUsingMessaging: Boolean,
    val hideSeeMorePartnerButton: Boolean,
    val seeMore: String?,
    val partnerShopDetails: String?,
    val isDeleted: Boolean,
    val publishStatus: Ad.Status,
    val mediaList: List<MediaData>,
    val similarAdsUIModel: SimilarAdsUIModel,
    val hideCallButton: Boolean,
    val messageUsingChat: Boolean,
    val ownerId: String,
    val isUrgent: Boolean,
    val isPro: Boolean,
    val isMyAd: Boolean,
    val videoUrl: String?,
    val virtualTourUrl: String?,
    val report: List<ModelReport>?,
    val calendar: ModelAdCalendar?,
    val location: String,
    val comment: String,
    val isFavorite: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdViewUIModel> = AdViewUIModelCreator()

        /**
         * Values are taken straight from model.ad with fallbacks: the id becomes "0" when cleanId
         * is null, a listTime whose value is 0 or below becomes null, and missing boolean flags
         * become false.
         */
        fun create(
            model: AdDetailsApiModel,
            hideSeeMorePartnerButton: Boolean,
            hideMessageUsingMessaging: Boolean,
            isMyAd: Boolean,
            comment: String,
            isFavorite: Boolean
        ) = AdViewUIModel(model,
            model.ad.cleanId ?: "0",
            model.ad.subject,
            model.ad.body,
            with(model.ad) {
                // A null or empty price label yields a null price, and the same test below forces
                // hasPriceReduction to false, so a reduction is never flagged without a visible
                // price.
                if (listPrice?.priceLabel.isNullOrEmpty()) {
                    null
                } else {
                    model.ad.listPrice.priceLabel
                }
            },
            if (model.ad.listPrice?.priceLabel.isNullOrEmpty()) false else model.ad.highlightPrice,
            model.ad.listTime?.takeIf { it.value > 0L },
            AdCategory.All,
            model.ad.category,
            mutableListOf<Pair<String, String>>().apply {
                // Rows are added in a fixed order: category, then type, then one row per adDetails
                // entry, and each row needs a label from labelMap. For example, a "category" label
                // of "Category" with a category labelled "Cars" adds Pair("Category", "Cars").
                val categoryLabel = model.labelMap["category"]
                val category = model.ad.category
                if (category != null) {
                    if (categoryLabel != null) {
                        add(Pair(categoryLabel, category.label))
                    }
                }
                val typeLabel = model.labelMap["type"]
                val type = model.ad.type
                if (type != null) {
                    if (typeLabel != null && type.parameterLabel != null) {
                        add(Pair(typeLabel, type.parameterLabel))
                    }
                }
                // Each detail's non-null value labels are joined with newlines, so labels "Red"
                // and "Blue" give "Red\nBlue". A key with no label or an empty label is skipped,
                // but a labelled key whose values all lack labels still adds a row with an empty
                // string.
                model.ad.adDetails
                    .orEmpty()
                    .forEach { (key, single) ->
                        val label = model.labelMap[key]
                        label?.let {
                            if (label.isNotEmpty()) {
                                add(
                                    Pair(
                                        label,
                                        single.multiple.filter { it.parameterLabel != null }
                                            .joinToString("\n") {
                                                it.parameterLabel ?: ""
                                            }
                                    )
                                )
                            }
                        }
                    }
            },
            model.ad.tags?.multiple?.firstOrNull()?.parameterLabel?.split(",")?.mapNotNull {
                // The first tag entry's label is split on commas and each piece goes to
                // AdTag.fromValue; pieces that give null are dropped, and any missing link in the
                // chain gives an empty list.
                AdTag.fromValue(it)
            } ?: listOf(),
            model.ad.sellerInfo?.name,
            model.ad.profileImageUrl,
            model.ad.firstApprovedAd?.label,
            model.ad.adDetails?.get("location")?.single?.parameterLabel
                ?: model.ad.region?.getLabel(EnvironmentHolder.environment.regionLabelSetting, ", "),
            model.ad.hasShop ?: false,
            hideMessageUsingMessaging,
            hideSeeMorePartnerButton,
            model.ad.seeMore,
            model.ad.partnerShopDetails,
            model.ad.deleted,
            Ad.Status.fromValue(model.ad.status) ?: Ad.Status.INACTIVE,
            model.ad.mediaList ?: emptyList(),
            SimilarAdsUIModel(
                mutableMapOf<String, String>().apply {
                    // Only the region codes that are present are put in the map, under the keys
                    // "region", "area" and "subarea".
                    model.ad.region?.let { region ->
                        region.regionCode?.let { this["region"] = it }
                        region.areaCode?.let { this["area"] = it }
                        region.subareaCode?.let { this["subarea"] = it }
                    }
                },
                model.ad.category.code,
                model.ad.adDetails?.mapValues { entry ->
                    entry.value.single.parameterCode!!
                }.orEmpty()
            ),
            model.ad.phoneHidden ?: false,
            model.ad.supportsMessaging ?: false,
            model.ad.itemOwnerId,
            model.ad.upsaleBadge ?: false,
            model.ad.companyAd ?: false,
            isMyAd,
            model.ad.video?.label,
            model.ad.virtualTour?.label,
            model.ad.report,
            model.ad.adCalendar,
            with(model.ad) { "$adLocation" },
            comment,
            isFavorite)
    }

    /**
     * Passes every other field through unchanged, so the result matches the receiver apart from
     * comment and isFavorite.
     */
    fun withComment(comment: String, isFavorite: Boolean) = AdViewUIModel(ad, id, title, body, price,
        hasPriceReduction, listTime, category, categoryInfo, parameters, tags, sellerName,
        sellerProfileImageUrl, sellerSinceDate, sellerAddress, hasShop, hideMessageUsingMessaging,
        hideSeeMorePartnerButton, seeMore, partnerShopDetails, isDeleted, publishStatus, mediaList,
        similarAdsUIModel, hideCallButton, messageUsingChat, ownerId, isUrgent, isPro, isMyAd,
        videoUrl, virtualTourUrl, report, calendar, location, comment, isFavorite)

    /**
     * The write order here is the contract read back by AdViewUIModelCreator.createFromParcel, one
     * read per write in the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(ad, flags)
        writeString(id)
        writeString(title)
        writeString(body)
        writeString(price)
        // Booleans are written as 1 or 0 and read back with readInt() != 0.
        writeInt(if (hasPriceReduction) 1 else 0)
        // listTime may be null; writeParcelable records that so readParcelable can return null.
        writeParcelable(listTime, flags)
        // The category writes its own fields with no class-name header, so it is read back
        // directly through AdCategory.CREATOR at this same position.
        category.writeToParcel(this, flags)
        writeParcelable(categoryInfo, flags)
        // A size prefix lets the reader know how many pairs follow; each Pair is written as a
        // Serializable.
        writeInt(parameters.size)
        parameters.forEach { writeSerializable(it) }
        writeInt(tags.size)
        tags.forEach { it.writeToParcel(this, flags) }
        writeString(sellerName)
        writeString(sellerProfileImageUrl)
        writeString(sellerSinceDate)
        writeString(sellerAddress)
        writeInt(if (hasShop) 1 else 0)
        writeInt(if (hideMessageUsingMessaging) 1 else 0)
        writeInt(if (hideSeeMorePartnerButton) 1 else 0)
        writeString(seeMore)
        writeString(partnerShopDetails)
        writeInt(if (isDeleted) 1 else 0)
        writeParcelable(publishStatus, flags)
        // Media items are written as a count followed by each item, matching the size-driven read
        // loop.
        writeInt(mediaList.size)
        mediaList.forEach {
            writeParcelable(it, flags)
        }
        // Written inline like the category, so it must be read with SimilarAdsUIModel.CREATOR at
        // this exact position.
        similarAdsUIModel.writeToParcel(this, flags)
        writeInt(if (hideCallButton) 1 else 0)
        writeInt(if (messageUsingChat) 1 else 0)
        writeString(ownerId)
        writeInt(if (isUrgent) 1 else 0)
        writeInt(if (isPro) 1 else 0)
        writeInt(if (isMyAd) 1 else 0)
        writeString(videoUrl)
        writeString(virtualTourUrl)
        // A leading flag tells whether the report list is present
        if (report == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size comes after the flag, so an empty list (1 then 0) reads back as empty
            // rather than null (0).
            writeInt(report.size)
            report.forEach {
                writeParcelable(it, flags)
            }
        }
        // calendar may be null, which writeParcelable records for the matching readParcelable.
        writeParcelable(calendar, flags)
        writeString(location)
        writeString(comment)
        writeInt(if (isFavorite) 1 else 0)
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents() = 0

    class AdViewUIModelCreator : Parcelable.Creator<AdViewUIModel> {
        /**
         * Reads fields in the order writeToParcel wrote them; the !! reads for ad, id,
         * categoryInfo, publishStatus, ownerId, location and comment throw if the parcel holds
         * null there.
         */
        override fun createFromParcel(source: Parcel) = with(source) {
            AdViewUIModel(
                readParcelable<AdDetailsApiModel>(AdViewUIModel::class.java.classLoader)!!,
                readString()!!,
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                readParcelable(AdViewUIModel::class.java.classLoader),
                AdCategory.CREATOR.createFromParcel(source),
                readParcelable<Category>(AdViewUIModel::class.java.classLoader)!!,
                mutableListOf<Pair<String, String>>().apply {
                    // With a size of 0 the range 1..0 is empty, so no pairs are read and the list
                    // stays empty.
                    val size = readInt()
                    (1..size).forEach { _ ->
                        this.add(readSerializable() as Pair<String, String>)
                    }
                },
                mutableListOf<AdTag>().apply {
                    // Each tag is read through AdTag.CREATOR because writeToParcel wrote tags
                    // through their own writeToParcel, with no class-name header.
                    val size = readInt()
                    (1..size).forEach { _ ->
                        this.add(AdTag.CREATOR.createFromParcel(source))
                    }
                },
                readString(),
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                readInt() != 0,
                readInt() != 0,
                readString(),
                readString(),
                readInt() != 0,
                readParcelable<Ad.Status>(AdViewUIModel::class.java.classLoader)!!,
                mutableListOf<MediaData>().apply {
                    // mapTo appends each read item into this list, so the size prefix decides how
                    // many parcelables are consumed.
                    val size = readInt()
                    (1..size).mapTo(this) {
                        readParcelable<MediaData>(
                            AdViewUIModel::class.java.classLoader
                        )!!
                    }
                },
                SimilarAdsUIModel.CREATOR.createFromParcel(this),
                readInt() != 0,
                readInt() != 0,
                readString()!!,
                readInt() != 0,
                readInt() != 0,
                readInt() != 0,
                readString(),
                readString(),
                if (readInt() == 0) {
                    // A 0 flag means the report list was null when written, so no size or items
                    // follow.
                    null
                } else {
                    // The size is read only after the flag is 1, matching the write order, and
                    // then that many reports are read.
                    val reportSize = readInt()
                    ArrayList<ModelReport>().apply {
                        (1..reportSize).mapTo(this) {
                            readParcelable<ModelReport>(
                                AdViewUIModel::class.java.classLoader
                            )!!
                        }
                    }
                },
                readParcelable(AdViewUIModel::class.java.classLoader),
                readString()!!,
                readString()!!,
                readInt() != 0)
        }

        /**
         * Array form required by Parcelable.Creator; its slots start as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<AdViewUIModel>(size)
    }
}
