/*
 * Holds one listing as parsed by Jackson from the server's JSON, as written to and read from an
 * Android Parcel, and as shown in listings through the AdType getters. Jackson builds it through
 * the "locations" creator constructor, which turns the region array into a RegionPathApiModel,
 * then fills the annotated fields and setters. getLocations writes that region back out. Parceling
 * goes through ParcelWriter and ParcelReader in one fixed field order. The status string is
 * checked against the Status enum values, and the clean id and the calendar are each computed once
 * and then reused.
 */
package pt.soldatro.legacy.models.submodels;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.config.EnvironmentHolder;
import pt.soldatro.core.backend.services.advertisement.api.AdCalendarApiDTO;
import pt.soldatro.core.dtos.FirstApprovedAdApiDTO;
import pt.soldatro.core.models.AdType;
import pt.soldatro.core.models.GenericValueModel;
import pt.soldatro.core.models.ListingViewType;
import pt.soldatro.core.models.ModelAdCoordinates;
import pt.soldatro.core.models.ModelReport;
import pt.soldatro.core.models.PhoneValueModel;
import pt.soldatro.core.models.calendar.ModelAdCalendar;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.deserializers.BooleanDeserializer;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * Properties the class does not declare are skipped, so extra fields in a server response do not
 * make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ad implements DataModel, AdType
{
    @JsonProperty(required = true, value = "type")
    public AdParameter type;

    @JsonProperty(required = true, value = "category")
    public Category category;

    @JsonProperty(required = true, value = "list_id")
    public String publicId;

    @JsonProperty(required = true, value = "user_id")
    public String sellerAccountId;

    @JsonProperty(required = true, value = "user")
    public AdUserInfo sellerInfo;

    @JsonProperty(required = true, value = "subject")
    public String subject;

    @JsonProperty(required = true, value = "last_contact")
    public String lastContacted;

    @JsonProperty(required = true, value = "external_ad_id")
    public AdParameter externalAdId;

    /**
     * Stays false when the key is absent; getAdIsUrgent also treats a null value as false.
     */
    @JsonProperty(required = false, value = "upsale_badge")
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean upsaleBadge = false;

    @JsonProperty(required = false, value = "profile_image")
    public String profileImageUrl;

    @JsonProperty(required = false, value = "highlight_price")
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean highlightPrice = false;

    /**
     * Not mapped directly: the creator constructor fills it from the "locations" array, and
     * getLocations serializes it back under that key. It is also parceled.
     */
    @JsonIgnore
    private RegionPathApiModel region;

    @JsonProperty(required = false, value = "company_ad")
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean companyAd = false;

    @JsonProperty(required = false, value = "list_time")
    public ListTime listTime;

    @JsonProperty(required = false, value = "images")
    public List<MediaData> mediaList;

    @JsonProperty(required = false, value = "list_price")
    public PriceParameter listPrice;

    @JsonProperty(required = false, value = "phone_hidden")
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean phoneHidden = false;

    @JsonProperty(required = false, value = "ad_id")
    public String privateId;

    @JsonProperty(required = false, value = "ad_lifetime")
    public AdLifeTime adLifeTime;

    @JsonProperty(required = false, value = "ami")
    public GenericValueModel ami;

    @JsonProperty(required = false, value = "nif")
    public GenericValueModel nif;

    /**
     * getAdDateTimeStamp parses this value, and shouldRenew multiplies the result by 1000 to get
     * milliseconds, so the parsed value is taken as seconds.
     */
    @JsonProperty("modified_at")
    public String modifiedAt;

    @JsonProperty(required = false, value = "ad_details")
    public Map<String, AdDetailParameter> adDetails;

    @JsonProperty(required = false, value = "location")
    public MapCoordinatesDTO location;

    @JsonProperty(required = false, value = "share_link")
    public String shareUrl;

    @JsonProperty(required = false, value = "shared")
    public List<String> shared;

    @JsonProperty(required = false, value = "body")
    public String body;

    @JsonProperty(required = false, value = "prices")
    public List<PriceParameter> prices;

    @JsonProperty(required = false, value = "availability")
    public AdCalendarApiDTO availability;

    @JsonProperty(required = false, value = "daily_bump")
    public String dailyBump;

    @JsonProperty(required = false, value = "weekly_bump")
    public String weeklyBump;

    @JsonProperty(required = false, value = "link")
    public AdLink link;

    @JsonProperty(required = false, value = "premium")
    public Boolean premium = false;

    /**
     * Filled by setAdsOfSellerCount from the "label" of the "account_ads" object rather than
     * directly from JSON.
     */
    @JsonIgnore
    public int adsOfSellerCount;

    @JsonProperty(required = false, value = "shop_id")
    public int shopId;

    @JsonProperty(required = false, value = "video_url")
    public GenericValueModel video;

    @JsonProperty(required = false, value = "vtour_url")
    public GenericValueModel virtualTour;

    @JsonProperty(required = false, value = "phone")
    public PhoneValueModel phone;

    @JsonProperty(required = false, value = "thumbnail")
    public MediaData thumbInfo;

    @JsonProperty(required = false, value = "first_approved_ad")
    public FirstApprovedAdApiDTO firstApprovedAd;

    @JsonProperty(required = false, value = "price_bump")
    public PriceParameter priceBump;

    @JsonProperty(required = false, value = "price_daily_bump")
    public PriceParameter priceDailyBump;

    @JsonProperty(required = false, value = "price_weekly_bump")
    public PriceParameter priceWeeklyBump;

    /**
     * Defaults to "active". isActive, isInactive, isPendingReview and isUnpaid compare against
     * this exact string.
     */
    @JsonProperty(required = false, value = "status")
    public String status = Status.ACTIVE.getValue();

    /**
     * Local-only flag; it is parceled but never read from or written to JSON.
     */
    @JsonIgnore
    public boolean deleted = false;

    @JsonProperty(required = false, value = "can_edit")
    public Boolean canEdit = true;

    @JsonProperty(required = false, value = "is_inserting_fee")
    public Boolean isInsertingFee = false;

    @JsonProperty(required = false, value = "price_autofact")
    public PriceAutofact price_autofact;

    @JsonProperty(required = false, value = "hasShop")
    public Boolean hasShop;

    @JsonProperty(required = false, value = "seeMore")
    public String seeMore;

    @JsonProperty(required = false, value = "parterShopDetails")
    public String partnerShopDetails;

    @JsonIgnore
    public boolean isNew;

    /**
     * The JSON key "mc" reaches this field through setSupportsMessaging, which maps "1" to true.
     */
    public Boolean supportsMessaging = false;

    @JsonIgnore
    public List<ModelReport> report = null;

    @JsonProperty(required = false, value = "tags")
    public AdDetailParameter tags;

    /**
     * Delegates to the private Parcel constructor, which reads fields back in the order
     * writeToParcel wrote them.
     */
    public static Parcelable.Creator<Ad> CREATOR = new Parcelable.Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel source) {
            return new Ad(source);
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };

    public Ad()
    {

    }

    /**
     * The read order must match writeToParcel call for call. Adding, removing or moving a field on
     * one side only shifts every later read onto the wrong data.
     */
    private Ad(Parcel sourceParcel)
    {
        ParcelReader reader = new ParcelReader(sourceParcel);
        this.shared = reader.readStringList();
        this.adDetails = reader.readParcelableMap(AdDetailParameter.class);
        this.mediaList = reader.readParcelableList(MediaData.CREATOR);
        this.prices = reader.readParcelableList(PriceParameter.CREATOR);
        this.isNew = reader.readBoolean();
        this.companyAd = reader.readBoolean();
        this.firstApprovedAd = reader.readParcelable(FirstApprovedAdApiDTO.class);
        this.highlightPrice = reader.readBoolean();
        this.phoneHidden = reader.readBoolean();
        this.premium = reader.readBoolean();
        this.upsaleBadge = reader.readBoolean();
        this.publicId = reader.readString();
        this.shareUrl = reader.readString();
        this.privateId = reader.readString();
        this.body = reader.readString();
        this.subject = reader.readString();
        this.lastContacted = reader.readString();
        this.status = reader.readString();
        this.adLifeTime = reader.readParcelable(AdLifeTime.class);
        this.sellerInfo = reader.readParcelable(AdUserInfo.class);
        this.type = reader.readParcelable(AdParameter.class);
        this.video = reader.readParcelable(GenericValueModel.class);
        this.virtualTour = reader.readParcelable(GenericValueModel.class);
        this.thumbInfo = reader.readParcelable(MediaData.class);
        this.region = reader.readParcelable(RegionPathApiModel.class);
        this.category = reader.readParcelable(Category.class);
        this.link = reader.readParcelable(AdLink.class);
        this.listPrice = reader.readParcelable(PriceParameter.class);
        this.location = reader.readParcelable(MapCoordinatesDTO.class);
        this.listTime = reader.readParcelable(ListTime.class);
        this.modifiedAt = reader.readString();
        this.dailyBump = reader.readString();
        this.weeklyBump = reader.readString();
        this.priceWeeklyBump = reader.readParcelable(PriceParameter.class);
        this.priceDailyBump = reader.readParcelable(PriceParameter.class);
        this.priceBump = reader.readParcelable(PriceParameter.class);
        this.sellerAccountId = reader.readString();
        this.adsOfSellerCount = reader.readInt();
        this.shopId = reader.readInt();
        this.deleted = reader.readBoolean();
        this.canEdit = reader.readBoolean();
        this.isInsertingFee = reader.readBoolean();
        this.price_autofact = reader.readParcelable(PriceAutofact.class);
        this.phone = reader.readParcelable(PhoneValueModel.class);
        this.nif = reader.readParcelable(GenericValueModel.class);
        this.ami = reader.readParcelable(GenericValueModel.class);
        this.hasShop = reader.readBoolean();
        this.seeMore = reader.readString();
        this.partnerShopDetails = reader.readString();
        this.tags = reader.readParcelable(AdDetailParameter.class);
        this.supportsMessaging = reader.readBoolean();
        this.report = reader.readParcelableList(ModelReport.CREATOR);
    }

    /**
     * Jackson calls this constructor first, passing the "locations" array, and then sets the
     * remaining properties. A null or absent array leaves region null, so getLocations and
     * getAdLocation return null.
     */
    @JsonCreator
    public Ad(@JsonProperty(required = false, value = "locations") RegionNode[] regions)
    {
        this.companyAd = false;
        this.highlightPrice = false;
        this.status = Status.ACTIVE.getValue();
        this.deleted = false;
        this.phoneHidden = false;
        this.premium = false;
        this.upsaleBadge = false;
        this.canEdit = true;
        this.isInsertingFee = false;
        this.supportsMessaging = false;

        if (regions != null)
        {
            this.region = new RegionPathApiModel(regions);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Serializes the region back under "locations", mirroring the creator parameter, and gives
     * null when there is no region.
     */
    @JsonProperty(required = false, value = "locations")
    public RegionNode[] getLocations()
    {
        if (region != null)
        {
            return region.getLocations();
        }

        return null;
    }

    /**
     * Case-sensitive string comparison, so a null or differently cased status makes all four
     * status checks false.
     */
    @JsonIgnore
    public boolean isActive()
    {
        return Status.ACTIVE.getValue().equals(status);
    }

    @JsonIgnore
    @Override
    public boolean isInactive() {
        return Status.INACTIVE.getValue().equals(status);
    }

    /**
     * Returns an empty string instead of null, so callers can compare owner ids without a null
     * check.
     */
    @JsonIgnore
    public String getItemOwnerId()

    {
        if (sellerAccountId == null) {
            return "";
        } else {
            return sellerAccountId;
        }
    }

    @JsonIgnore
    @Override
    public boolean isPendingReview() {
        return Status.PENDING_REVIEW.getValue().equals(status);
    }

    public boolean isUnpaid()
    {
        return Status.UNPAID.getValue().equals(status);
    }

    @Keep
    public enum Status implements Parcelable
    {
        ACTIVE("active"),
        PENDING_REVIEW("pending_review"),
        UNPAID("unpaid"),
        INACTIVE("inactive");

    private String value;

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            return Status.values()[parcel.readInt()];
        }

        @Override
        public Status[] newArray(int i) {
            return new Status[i];
        }
    };

        Status(String value)
        {
            this.value = value;
        }

        /**
         * Lowercases the input before matching, so "ACTIVE" gives ACTIVE. An unknown string gives
         * null, and a null argument throws NullPointerException at toLowerCase.
         */
        public static Status fromValue(String value)
        {
            if(value.toLowerCase().contentEquals(ACTIVE.value))
            {
                return ACTIVE;
            }
            else if(value.toLowerCase().contentEquals(PENDING_REVIEW.value))
            {
                return PENDING_REVIEW;
            }
            else if(value.toLowerCase().contentEquals(UNPAID.value))
            {
                return UNPAID;
            }
            else if(value.toLowerCase().contentEquals(INACTIVE.value))
            {
                return INACTIVE;
            }

            return null;
        }

        public String getValue()
        {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes only the ordinal; CREATOR indexes values() with it when reading back.
            parcel.writeInt(this.ordinal());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes every field in the exact sequence the private Parcel constructor reads them, so
        // the two lists must change together.
        new ParcelWriter(dest, flags)
        .writeStringList(this.shared)
        .writeParcelableMap(this.adDetails)
        .writeParcelableList(this.mediaList)
        .writeParcelableList(this.prices)
        .writeBoolean(this.isNew)
        .writeBoolean(this.companyAd)
        .writeParcelable(this.firstApprovedAd)
        .writeBoolean(this.highlightPrice)
        .writeBoolean(this.phoneHidden)
        .writeBoolean(this.premium)
        .writeBoolean(this.upsaleBadge)
        .writeString(this.publicId)
        .writeString(this.shareUrl)
        .writeString(this.privateId)
        .writeString(this.body)
        .writeString(this.subject)
        .writeString(this.lastContacted)
        .writeString(this.status)
        .writeParcelable(this.adLifeTime)
        .writeParcelable(this.sellerInfo)
        .writeParcelable(this.type)
        .writeParcelable(this.video)
        .writeParcelable(this.virtualTour)
        .writeParcelable(this.thumbInfo)
        .writeParcelable(this.region)
        .writeParcelable(this.category)
        .writeParcelable(this.link)
        .writeParcelable(this.listPrice)
        .writeParcelable(this.location)
        .writeParcelable(this.listTime)
        .writeString(this.modifiedAt)
        .writeString(this.dailyBump)
        .writeString(this.weeklyBump)
        .writeParcelable(this.priceWeeklyBump)
        .writeParcelable(this.priceDailyBump)
        .writeParcelable(this.priceBump)
        .writeString(this.sellerAccountId)
        .writeInt(this.adsOfSellerCount)
        .writeInt(this.shopId)
        .writeBoolean(this.deleted)
        .writeBoolean(this.canEdit)
        .writeBoolean(this.isInsertingFee)
        .writeParcelable(this.price_autofact)
        .writeParcelable(this.phone)
        .writeParcelable(this.nif)
        .writeParcelable(this.ami)
        .writeBoolean(this.hasShop)
        .writeString(this.seeMore)
        .writeString(this.partnerShopDetails)
        .writeParcelable(this.tags)
        .writeBoolean(this.supportsMessaging)
        .writeParcelableList(this.report);
    }

    @JsonIgnore
    public RegionPathApiModel getRegion()
    {
        return this.region;
    }

    /**
     * Filled by getAdId on its first call and reused afterwards. It is not parceled, so a copy
     * rebuilt from a Parcel computes it again.
     */
    @JsonIgnore
    private String cachedCleanId = null;

    @JsonIgnore
    public String getCleanId()
    {
        return Utils.getAdCleanId(this.publicId);
    }

    /**
     * Returns the last "/"-separated segment of privateId, for example "a/b/123" gives "123". A
     * value without a slash is returned whole, and a null privateId gives null. Trailing empty
     * segments are dropped by split, so "a/b/" gives "b".
     */
    @JsonIgnore
    public String getCleanPrivateId()
    {
        String result = null;

        if (this.privateId != null)
        {
            String fixedPrivateId = this.privateId;
            String[] parts = fixedPrivateId.split("/");
            result = parts[parts.length - 1];
        }

        return result;
    }

    /**
     * Holds the converted availability after the first getAdCalendar call.
     */
    private ModelAdCalendar cachedAdCalendar;

    /**
     * Converts availability only once and then returns the cached model. availability is not
     * parceled, so a copy rebuilt from a Parcel returns null here.
     */
    @JsonIgnore
    public ModelAdCalendar getAdCalendar()
    {
        if (availability != null && cachedAdCalendar == null)
        {
            cachedAdCalendar = availability.toModel();
        }

        return cachedAdCalendar;
    }

    public PriceAutofact getPriceAutofact(){
        return price_autofact;
    }

    /**
     * Computes the clean public id lazily through getCleanId and caches it in cachedCleanId.
     */
    @Override
    @JsonIgnore
    public String getAdId()
    {
        if (cachedCleanId == null)
        {
            cachedCleanId = getCleanId();
        }

        return cachedCleanId;
    }


    @Override
    @JsonIgnore
    public String getAdPublicId() {
        return publicId;
    }

    @Override
    @JsonIgnore
    public String getAdCategoryUrl() {
        // The category's icon value serves as the category URL, and the result is null when there
        // is no category.
        return category != null ? category.icon : null;
    }

    @Override
    @JsonIgnore
    public String getAdDate(Context context)
    {
        String result = null;

        // Without a list time no date label is built and the result is null.
        if (listTime != null)
        {
            result = Utils.getDateLabel(context, listTime,
                    2, true);
        }

        return result;
    }

    @JsonIgnore
    public Long getAdDateTimeStamp()
    {
        Long result = null;

        // Null when modifiedAt is absent; otherwise the result of parsing it through Utils.
        if (modifiedAt != null)
        {
            result = Utils.stringToddMMyyyyHHmmTimeStamp(modifiedAt);
        }

        return result;
    }

    @JsonIgnore
    @Override
    public boolean getAdHasShop() {
        // A missing hasShop value counts as false.
        return hasShop != null ? hasShop : false;
    }

    @JsonIgnore
    @Override
    public String getAdLastContact() {
        return lastContacted;
    }

    @JsonIgnore
    @Override
    public boolean getAdIsUrgent() {
        return this.upsaleBadge != null && this.upsaleBadge;
    }

    @JsonIgnore
    @Override
    public boolean getAdIsPriceHighlighted() {
        // True only when a price label is shown, the current value is present, the first entry of
        // prices carries an old price, and the current value is lower. For example, "90" against
        // an old "100" gives 90 < 100, which is true.
        if(this.listPrice != null && !TextUtils.isEmpty(this.listPrice.priceLabel)){
            String currentPrice = this.listPrice.priceValue;
            if(currentPrice == null){
                return false;
            }
            if(this.prices != null && !this.prices.isEmpty() && this.prices.get(0) != null){
                PriceParameter oldPrice = this.prices.get(0);
                if(oldPrice != null){
                    if(oldPrice.oldPrice == null)
                        return false;
                    // Both price values are parsed as plain integers; any other value gives false.
                    try {
                        // Decimals, other non-integer text or a null old value make parseInt throw
                        // NumberFormatException, which is mapped to false.
                        return Integer.parseInt(currentPrice) < Integer.parseInt(oldPrice.oldPrice.priceValue);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    @JsonIgnore
    @Override
    public boolean getAdIsPro() {
        return this.companyAd != null && this.companyAd;
    }

    @JsonIgnore
    public ModelAdCoordinates getAdLocationCoordinates()
    {
        ModelAdCoordinates result = null;

        // Without a location the result is null, and no coordinates object is created.
        if (location != null)
        {
            result = new ModelAdCoordinates(location.getLatitude(), location.getLongitude());
        }

        return result;
    }

    @Override
    @JsonIgnore
    public String getAdLocation()
    {
        String result = null;

        if (region != null)
        {
            // Joins the region path with ", " using the label setting of the current environment.
            result = region.getLabel(EnvironmentHolder.getEnvironment().getRegionLabelSetting(), ", ");
        }

        return result;
    }

    @Override
    @JsonIgnore
    public String getAdPrice()
    {
        String result = null;

        // An empty label is treated the same as having no price.
        if (listPrice != null && !TextUtils.isEmpty(listPrice.priceLabel))
        {
            result = this.listPrice.priceLabel;
        }

        return result;
    }

    @JsonIgnore
    public String getMyAdDate(Context context)
    {
        String result = null;
        // Returns modifiedAt exactly as received, without formatting.
        if (modifiedAt != null)
        {
            result = modifiedAt;
        }

        return result;
    }

    @Override
    @JsonIgnore
    public String getAdThumbnailUrl(ListingViewType viewType) {
        String result = null;

        // List maps to 0, Grid to 1 and Gallery to 2. Any other view type keeps index 0, so it
        // gets the list resolution.
        int index = 0;
        if (viewType == ListingViewType.List)
        {
            index = 0;
        }
        else if (viewType == ListingViewType.Grid)
        {
            index = 1;
        }
        else if (viewType == ListingViewType.Gallery)
        {
            index = 2;
        }

        // The resolution is the second element of the environment's resource label pair at that
        // index.
        String resolution = (String) ((Pair) EnvironmentHolder.getEnvironment().getResourceLabels().get(index)).second;

        // The dedicated thumbnail takes priority. Otherwise the first media item is used, and with
        // neither the result is null.
        if (thumbInfo != null)
        {
            result = thumbInfo.getResourceURL(resolution);
        }
        else if (mediaList != null && !mediaList.isEmpty())
        {
            result = mediaList.get(0).getResourceURL(resolution);
        }

        return result;
    }

    @Override
    @JsonIgnore
    public String getAdSellerName()
    {
        // Requires sellerInfo to be non-null.
        return sellerInfo.userName;
    }

    @Override
    @JsonIgnore
    public String getAdTitle()
    {
        return subject;
    }

    @JsonProperty(required = false, value = "account_ads")
    public void setAdsOfSellerCount(JsonNode node)
    {
        // Expects an object with a "label" child. asInt(0) also parses numeric text, so "12" gives
        // 12, while non-numeric text gives 0.
        adsOfSellerCount = node.get("label").asInt(0);
    }

    public void setCategory(Category category)
    {
        this.category = category;
    }

    public void setItemName(String name)
    {
        this.subject = name;
    }

    public void setRegion(RegionPathApiModel region)
    {
        this.region = region;
    }

    @JsonProperty(required = false, value = "account")
    public void setSellerAccountId(JsonNode json)
    {
        // textValue returns null when "label" is not a text node, for example a number, so the id
        // is then null.
        this.sellerAccountId = json.get("label").textValue();
    }

    @JsonProperty(required = false, value = "mc")
    public void setSupportsMessaging(JsonNode json)
    {
        // A non-text node has a null textValue and is treated as "0". Only the exact text "1"
        // enables messaging.
        String value = json.textValue();
        if (value == null)
        {
            value = "0";
        }

        this.supportsMessaging = value.contentEquals("1");
    }

    /**
     * True only inside the renewal window at the end of the ad's lifetime. With totalDays 30 and
     * daysToRenew 5, it is true from 25 days after the timestamp up to and including 30 days, and
     * false before or after that.
     */
    @JsonIgnore
    public boolean shouldRenew(long daysToRenew, long totalDays)
    {
        boolean result = false;

        if (modifiedAt != null)
        {
            // The parsed timestamp is in seconds, so it is converted to milliseconds to compare
            // with System.currentTimeMillis.
            long dateLimitInMillis = getAdDateTimeStamp() * 1000;

            long currentMillis = System.currentTimeMillis();

            // days to millis
            long daysToRenewInMillis = daysToRenew * 24L * 60L * 60L * 1000L;
            long totalDaysInMillis = totalDays * 24L * 60L * 60L * 1000L;

            // Once the whole lifetime has passed, the ad is past renewal and the result stays
            // false.
            if (!(currentMillis > dateLimitInMillis + totalDaysInMillis))
            {
                result = currentMillis > dateLimitInMillis + totalDaysInMillis - daysToRenewInMillis;
            }
        }

        return result;
    }

    /**
     * True when the fields that editing an ad changes (subject, body, price, category, phone
     * visibility and the number of photos) hold the same values in both ads.
     */
    public boolean areAdsEquals(Ad other) {
        return other != null
                && Objects.equals(subject, other.subject)
                && Objects.equals(body, other.body)
                && Objects.equals(listPrice == null ? null : listPrice.priceValue,
                        other.listPrice == null ? null : other.listPrice.priceValue)
                && Objects.equals(category, other.category)
                && Objects.equals(phoneHidden, other.phoneHidden)
                && (mediaList == null ? 0 : mediaList.size()) == (other.mediaList == null ? 0 : other.mediaList.size());
    }
}
