/*
 * Flattens one ModelMyAd into a Parcelable UI model. It picks a single statistics period from the
 * ad's stats and takes the CRM flag from the caller. Equality and hashing use only some of the
 * fields.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.global.core.models.ModelLocation
import pt.soldatro.global.core.models.ModelMyAdCategory

@Parcelize
public class MyAdUIModel(
    val adID: Int,
    val subject: String,
    val status: String,
    val price: Double,
    val email: String,
    val phone: String,
    val url: String?,
    val deleteID: String,
    val listID: String,
    val externalAdID: String,
    val externalGroupID: String,
    val imageURL: String?,
    val notice: String?,
    val listTime: String,
    val category: ModelMyAdCategory,
    val location: ModelLocation,
    val adStats: ModelAccountSingleStatistics,
    val isCrm: Boolean
) : Parcelable {

    // Equality considers only a subset of the fields.
    override fun equals(other: Any?): Boolean {
        // Two models that differ only in email, phone, url, the id fields other than adID, notice,
        // category, location or isCrm compare equal.
        return if (other is MyAdUIModel) {
            adID == other.adID &&
                    subject == other.subject &&
                    status == other.status &&
                    price == other.price &&
                    imageURL == other.imageURL &&
                    listTime == other.listTime &&
                    adStats == other.adStats
        } else false
    }

    override fun hashCode(): Int {
        // Sums the hashes of exactly the fields that equals compares, using 0 for a null imageURL,
        // so both lists must change together. Int addition wraps on overflow.
        return adID.hashCode()+
                subject.hashCode()+status.hashCode()+
                price.hashCode()+
                (imageURL?.hashCode() ?: 0)+
                listTime.hashCode()+
                adStats.hashCode()
    }
}

/**
 * For example, statsType Last30Days sets adStats to this.adStats.last30Days. The when has no else
 * branch, so a new MyAdsStatsType value needs its own branch here.
 */
fun ModelMyAd.toMyAdUIModel(statsType: MyAdsStatsType, isCrm: Boolean) = MyAdUIModel(
    adID = adID,
    subject = subject,
    status = status,
    price = price,
    email = email,
    phone = phone,
    url = url,
    deleteID = deleteID,
    listID = listID,
    externalAdID = externalAdID,
    externalGroupID = externalGroupID,
    imageURL = imageURL,
    notice = notice,
    listTime = listTime,
    category = category,
    location = location,
    adStats = when (statsType) {
        MyAdsStatsType.Total -> this.adStats.total
        MyAdsStatsType.PreviousMonth -> this.adStats.previousMonth
        MyAdsStatsType.CurrentMonth -> this.adStats.currentMonth
        MyAdsStatsType.PreviousWeek -> this.adStats.previousWeek
        MyAdsStatsType.CurrentWeek -> this.adStats.currentWeek
        MyAdsStatsType.Last90Days -> this.adStats.last90Days
        MyAdsStatsType.Last30Days -> this.adStats.last30Days
        MyAdsStatsType.Yesterday -> this.adStats.yesterday
    },
    isCrm = isCrm
)
