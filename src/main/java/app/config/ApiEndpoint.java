/*
 * Lists the backend endpoints the app calls. Each constant bundles a relative path template, an
 * integer method code, a response class, an authentication flag and, for a few entries, a parser
 * class. Every path is concatenated once, when the enum class initializes, and it reads the API
 * version from the static EnvironmentHolder. So setEnvironment must run before any ApiEndpoint
 * constant is first used, or getEnvironment() returns null and initialization fails. Later changes
 * to the environment leave the stored paths unchanged. Callers read the five values back through
 * the getters.
 */
package app.config;

import pt.soldatro.legacy.database.parsers.FilterCategoriesApiResponseParser;
import pt.soldatro.legacy.database.parsers.InsertCategoriesApiResponseParser;
import pt.soldatro.legacy.database.parsers.NetworkResponseParser;
import pt.soldatro.legacy.database.parsers.RegionsApiResponseParser;

import pt.soldatro.core.backend.services.account.api.AccountActivationResponseApiDTO;
import pt.soldatro.core.backend.services.account.api.AccountRequestResponseApiDto;
import pt.soldatro.core.backend.services.account.api.UpdateProfileImageResponseApiDTO;
import pt.soldatro.core.backend.services.advertisement.api.AdBrineDexApiDTO;
import pt.soldatro.core.backend.services.advertisement.api.AdPrivateIdApiDTO;
import pt.soldatro.core.backend.services.advertisement.api.ReportAdResponseApiDTO;
import pt.soldatro.core.backend.services.auth.api.ResendActivationEmailResponseApiDTO;
import pt.soldatro.core.backend.services.auth.api.SignUpResponseApiDTO;
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO;
import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO;
import pt.soldatro.core.backend.services.countycoordinates.api.RegionAdsApiDTO;
import pt.soldatro.core.backend.services.countycoordinates.api.RegionCoordinatesApiDTO;
import pt.soldatro.core.backend.services.partner.api.PartnerApiDTO;
import pt.soldatro.core.backend.services.user.api.AdPhoneNumbersApiDTO;
import pt.soldatro.core.backend.services.wallet.api.WalletHistoryApiDTO;
import pt.soldatro.core.backend.services.wallet.api.WalletInvoiceApiDTO;
import pt.soldatro.core.backend.services.wallet.api.WalletOverviewApiDTO;
import pt.soldatro.core.backend.services.wallet.api.WalletPendingApiDTO;
import pt.soldatro.core.models.AuthNewTokenModel;
import pt.soldatro.core.models.tordanex.TordaNexAddToCartModel;
import pt.soldatro.core.models.tordanex.TordaNexModel;
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel;
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel;
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel;
import pt.soldatro.core.models.messaging.MessagingAdsResponse;
import pt.soldatro.legacy.data.entity.solranor.FiltersResponseMainEntity;
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel;
import pt.soldatro.legacy.models.AccountApiModel;
import pt.soldatro.legacy.models.AccountUpdateReply;
import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.AdPhoneNumbersApiModel;
import pt.soldatro.legacy.models.BumpConfigApiModel;
import pt.soldatro.legacy.models.ConfigApiModel;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.DeleteAdActionApiModel;
import pt.soldatro.legacy.models.DeleteReasonApiModel;
import pt.soldatro.legacy.models.EmptyResponseApiModel;
import pt.soldatro.legacy.models.FiltersDatabaseApiModel;
import pt.soldatro.legacy.models.GooglePlacesApiModel;
import pt.soldatro.legacy.models.GooglePlacesDetailsApiModel;
import pt.soldatro.legacy.models.InsertZalroRenApiModel;
import pt.soldatro.legacy.models.InvoiceApiModel;
import pt.soldatro.legacy.models.MediaResultsApiModel;
import pt.soldatro.legacy.models.PaymentMethodApiModel;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.ReportAbuseReasonApiModel;
import pt.soldatro.legacy.models.SavedAdsApiModel;
import pt.soldatro.legacy.models.SavedSearchesApiModel;
import pt.soldatro.legacy.models.SearchResultApiModel;
import pt.soldatro.legacy.models.ServicePaymentApiModel;
import pt.soldatro.legacy.models.SignInApiModel;
import pt.soldatro.legacy.models.submodels.PrivateAd;
import pt.soldatro.legacy.models.submodels.RegionNode;

/**
 * Pick a constant by identity, never by path. SIGN_IN and CREATE_ACCOUNT are identical in every
 * value, and so are UPDATE_ACCOUNT and CHANGE_PASSWORD. GET_AD_PHONE_NUMBER_OLD and
 * GET_AD_PHONE_NUMBER differ only in their response class, and many other pairs share a path and
 * differ only in method code.
 */
public enum ApiEndpoint {

    /**
     * Only the three PREFETCH entries that pass a parser use the five-argument constructor, and
     * each of them passes a null model. PREFETCH_BUMPS_CONFIG below does not follow this pattern:
     * it has a model and no parser.
     */
    PREFETCH_REGIONS("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/regions", 0, null, false, RegionsApiResponseParser.class),
    PREFETCH_FILTER_CATEGORIES("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/categories/filter", 0, null, false, FilterCategoriesApiResponseParser.class),
    PREFETCH_NEW_AD_CATEGORIES("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/categories/insert", 0, null, false, InsertCategoriesApiResponseParser.class),
    PREFETCH_BUMPS_CONFIG("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/bumps_config", 0, BumpConfigApiModel.class),
    LIST_FILTERS("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/filters", 0, FiltersResponseMainEntity.class),
    /**
     * Brace-delimited names such as {ad_id} are stored literally in the path; nothing in this enum
     * substitutes them.
     */
    GET_AD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/ads/{ad_id}", 0, AdDetailsApiModel.class),
    /**
     * Entries built with getFallbackApiVersion() take their version segment from a second
     * environment value, so they can resolve to a different version than entries using
     * getApiVersion().
     */
    LIST_ADS("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/public/ads", 0, SearchResultApiModel.class),
    /**
     * The whole path is a fixed literal with no environment-supplied segment, so it stays the same
     * whatever environment is set.
     */
    LIST_ADS_MC("/api/v1/messaging/ad_list", 0, MessagingAdsResponse.class),
    /**
     * The template already contains a query string, with {from} as its placeholder. The explicit
     * false gives the same flag the three-argument constructor would supply.
     */
    REGIONS_SUB_TREE("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/regions?from={from}", 0, RegionNode.class, false),
    ZIP_CODE_TO_REGION("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/location/zipcode?zipcode={zip_code}", 0, RegionPathApiModel.class),
    GEOLOCATION_TO_REGION("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/location", 0, RegionPathApiModel.class),
    FILTER_DATABASE("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/filters/database", 0, FiltersDatabaseApiModel.class),
    REGISTER_EVENT("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/ads/{ad_id}/events", 1, EmptyResponseApiModel.class),
    DELETION_REASONS("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/delete_reasons", 0, DeleteReasonApiModel.class),

    /**
     * The explicit false here matches the default, which is why this entry ends up identical to
     * SIGN_IN.
     */
    CREATE_ACCOUNT("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts", 1, SignInApiModel.class, false),

    SIGN_IN("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts", 1, SignInApiModel.class),

    /**
     * The version segment comes from the constant AppConfigBase.ApiVersion.API_VERSION_2, not from
     * the environment, so it does not follow setEnvironment. SIGN_UP and RESEND_ACTIVATION_EMAIL
     * are built the same way.
     */
    SIGN_IN_V2("/" + AppConfigBase.ApiVersion.API_VERSION_2 + "/private/accounts/login", 1, SignInApiModel.class),

    /**
     * The authentication flag is set per entry, not derived from the /private prefix. Several
     * /private entries leave it false: CREATE_ACCOUNT, SIGN_IN, SIGN_IN_V2, ONE_TIME_PASSWORD,
     * SIGN_UP and RESEND_ACTIVATION_EMAIL.
     */
    GET_ACCOUNT("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}", 0, AccountApiModel.class, true),
    /**
     * Shares its path with GET_ACCOUNT, differing by method code 7 against 0. CHANGE_PASSWORD, at
     * the end of the list, repeats this entry exactly.
     */
    UPDATE_ACCOUNT("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}", 7, AccountUpdateReply.class, true),

    /**
     * VALIDATE_OR_CREATE_AD and UPDATE_AD both use method code 1 and InsertZalroRenApiModel.
     * UPDATE_AD adds {ad_id} and an /actions suffix.
     */
    VALIDATE_OR_CREATE_AD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/ads", 1, InsertZalroRenApiModel.class, true),
    UPDATE_AD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/ads/{ad_id}/actions", 1, InsertZalroRenApiModel.class, true),
    /**
     * Same path as GET_PRIVATE_AD below; the two are told apart only by method code, 3 here and 0
     * there.
     */
    DELETE_AD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/ads/{ad_id}", 3, DeleteAdActionApiModel.class, true),
    GET_PRIVATE_AD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/ads/{ad_id}", 0, PrivateAd.class, true),
    GET_USER_ADS("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/ads", 0, MyAdsApiModel.class, true),

    GET_SAVED_ADS("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_ads", 0, SavedAdsApiModel.class, true),
    /**
     * DELETE_SAVED_AD and NOTE_AD share one path and one model, and differ by method code, 3
     * against 7.
     */
    DELETE_SAVED_AD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_ads/{saved_ad_id}", 3, SavedAdsApiModel.class, true),
    NOTE_AD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_ads/{saved_ad_id}", 7, SavedAdsApiModel.class, true),
    SAVE_AD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_ads", 1, SavedAdsApiModel.class, true),

    SAVE_SEARCH("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_searches", 1, SavedSearchesApiModel.class, true),
    /**
     * DELETE_SAVED_SEARCH, GET_SAVED_SEARCH and PATCH_SAVED_SEARCH share this path, with method
     * codes 3, 0 and 7.
     */
    DELETE_SAVED_SEARCH("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_searches/{saved_search_id}", 3, SavedSearchesApiModel.class, true),
    LIST_SAVED_SEARCHES("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_searches", 0, SavedSearchesApiModel.class, true),
    GET_SAVED_SEARCH("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_searches/{saved_search_id}", 0, SavedSearchesApiModel.class, true),

    /**
     * Both upload entries are under /public and keep the default false flag, even though
     * ACCOUNT_IMAGE_UPLOAD concerns an account.
     */
    AD_IMAGE_UPLOAD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/media/ad", 1, MediaResultsApiModel.class),
    ACCOUNT_IMAGE_UPLOAD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/media/account", 1, MediaResultsApiModel.class),

    /**
     * Same path and method code as the next entry; only the response class differs,
     * AdPhoneNumbersApiModel here and AdPhoneNumbersApiDTO there.
     */
    GET_AD_PHONE_NUMBER_OLD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/ads/{ad_id}/phone", 0, AdPhoneNumbersApiModel.class),
    GET_AD_PHONE_NUMBER("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/ads/{ad_id}/phone", 0, AdPhoneNumbersApiDTO.class),

    GET_QUERY_CONVERTED_RESULT("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/public/elastic_ads/query_translate", 1, ElasticSearchQueryDTO.class),
    /**
     * The stored path ends in a bare '?', so the query separator is already part of the string.
     * CREDIT_SIMULATOR ends the same way.
     */
    GET_REGION_ADS("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/public/elastic_ads/list?", 1, RegionAdsApiDTO.class),
    /**
     * Three query placeholders, {district}, {county} and {parish}, are embedded directly in the
     * template.
     */
    GET_REGION_COORDINATES("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/public/regions?district={district}&county={county}&parish={parish}", 0, RegionCoordinatesApiDTO.class),

    CONFIG("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/config", 0, ConfigApiModel.class),

    GOOGLE_PLACES_LIST("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/google_maps/autocomplete", 0, GooglePlacesApiModel.class, true),
    GOOGLE_PLACES_DETAILS("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/google_maps/details", 0, GooglePlacesDetailsApiModel.class, true),

    /**
     * This entry and POST_AD_REPORT name their placeholder {list_id}, not {ad_id}.
     */
    POST_AD_REPLY("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/ads/{list_id}/messages", 1, EmptyResponseApiModel.class),

    ONE_TIME_PASSWORD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/otp", 1, EmptyResponseApiModel.class),
    REPORT_ABUSE_REASONS("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/abuse_reasons", 0, ReportAbuseReasonApiModel.class),
    POST_AD_REPORT("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/ads/{list_id}/abuse", 1, EmptyResponseApiModel.class),
    /**
     * The literal segment 'reactivate' comes before {ad_id}, the reverse of the other per-ad
     * account paths.
     */
    AD_REACTIVATE("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/ads/reactivate/{ad_id}", 1, EmptyResponseApiModel.class, true),

    PAYMENT_METHOD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/payments/methods", 0, PaymentMethodApiModel.class),
    /**
     * {account_id} sits directly under /service_payments, not under /accounts as in the other
     * account-scoped paths.
     */
    SERVICE_PAYMENT("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/service_payments/{account_id}", 1, ServicePaymentApiModel.class, true),
    /**
     * The three SERVICE_*_INVOICE entries share one path and model, and differ only by method
     * code: 0, 1 and 7.
     */
    SERVICE_OBTAIN_INVOICE("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/invoice", 0, InvoiceApiModel.class, true),
    SERVICE_SUBMIT_INVOICE("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/invoice", 1, InvoiceApiModel.class, true),
    SERVICE_UPDATE_INVOICE("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/invoice", 7, InvoiceApiModel.class, true),

// Wallet api

    AUTH_TRANSACTIONS("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/auth", 0, AuthNewTokenModel.class),
    /**
     * The transactions group, including AUTH_TRANSACTIONS above, uses the fallback version and the
     * three-argument constructor. So every entry in it has a false flag and a null parser.
     */
    GET_TRANSACTION_OPTIONS("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/packs", 0, TordaNexModel.class),
    /**
     * GET_TRANSACTION_SHOPPING_CART_ID and TRANSACTION_CREATE_SHOPPING_CART share this path and
     * model, and differ by method code, 0 against 1.
     */
    GET_TRANSACTION_SHOPPING_CART_ID("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/shoppingcart", 0, TordaNexShoppingCartIdModel.class),
    GET_TRANSACTION_SHOPPING_CART("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/shoppingcart/{order_id}", 0, TordaNexShoppingCartModel.class),
    TRANSACTION_CREATE_SHOPPING_CART("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/shoppingcart", 1, TordaNexShoppingCartIdModel.class),
    GET_TRANSACTION_RESOURCES("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/resources/bycategory/{category_id}", 0, TordaNexModel.class),
    /**
     * Same path as GET_TRANSACTION_SHOPPING_CART, with method code 1 instead of 0.
     */
    TRANSACTION_ADD_TO_CART("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/shoppingcart/{order_id}", 1, TordaNexAddToCartModel.class),
    /**
     * Holds two placeholders: {items_ids} takes its own segment after {order_id}.
     */
    TRANSACTION_DELETE_FROM_CART("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/shoppingcart/{order_id}/{items_ids}", 3, EmptyResponseApiModel.class),
    CHECKOUT_ENDPOINT("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/shoppingcart/{order_id}/checkout", 1, TordaNexCheckoutApiModel.class),
    GET_PENDING_PAYMENTS("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/shoppingcart/pending", 0, WalletPendingApiDTO.class),
    GET_PAYMENTS_HISTORY("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/shoppingcart/creditoverview", 0, WalletHistoryApiDTO.class),
    GET_PAYMENTS_INVOICES("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/shoppingcart/history", 0, WalletInvoiceApiDTO.class),
    GET_WALLET_OVERVIEW("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/wallet/overview", 0, WalletOverviewApiDTO.class),
    GET_ASSETS_RESOURCES("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/resources", 0, TordaNexAssetsApiDTO.class),
    PAY_COINS("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/transactions/wallet/insertcoin", 1, TordaNexCheckoutApiModel.class),

    /**
     * {path} follows the version segment with no slash in between. The result has a separator
     * there only if the substituted value starts with one. CONTACT_PARTNER appends /messages to
     * the same template.
     */
    GET_PARTNER("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "{path}", 0, PartnerApiDTO.class),
    CONTACT_PARTNER("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "{path}/messages", 1, EmptyResponseApiModel.class),
    VERIFY_ACCOUNT_PHONE("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/phone_verify", 7, EmptyResponseApiModel.class, true),

    ACCOUNT_REQUESTS("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/requests", 1, AccountRequestResponseApiDto.class, true),
    ACCOUNT_ACTIVATION("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/accounts/activate", 1, AccountActivationResponseApiDTO.class),
    /**
     * Uses the fallback version with no /public or /private segment, and keeps the default false
     * flag.
     */
    ACCOUNT_UPDATE_IMAGE("/" + EnvironmentHolder.getEnvironment().getFallbackApiVersion() + "/media/accounts/profile", 1, UpdateProfileImageResponseApiDTO.class),
    CREDIT_SIMULATOR("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/public/pub?", 0, AdBrineDexApiDTO.class),
    ADVERTISEMENT_REPORT_AD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/report_ad", 1, ReportAdResponseApiDTO.class, true),
    SIGN_UP("/" + AppConfigBase.ApiVersion.API_VERSION_2 + "/private/accounts/sign_up", 1, SignUpResponseApiDTO.class),
    RESEND_ACTIVATION_EMAIL("/" + AppConfigBase.ApiVersion.API_VERSION_2 + "/private/accounts/resend_activation", 1, ResendActivationEmailResponseApiDTO.class),
    PATCH_SAVED_SEARCH("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_searches/{saved_search_id}", 7, SavedSearchesApiModel.class, true),
    PATCH_SAVED_SEARCH_FREQUENCY("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/saved_searches/{saved_search_id}/frequency", 7, SavedSearchesApiModel.class, true),
    /**
     * Takes a {public_id} placeholder where the neighbouring ad paths use {ad_id}.
     */
    GET_AD_PRIVATE_ID("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}/ads/{public_id}/get_ad_id", 0, AdPrivateIdApiDTO.class, true),
    CHANGE_PASSWORD("/" + EnvironmentHolder.getEnvironment().getApiVersion() + "/private/accounts/{account_id}", 7, AccountUpdateReply.class, true);


    private String path;
    /**
     * Integer method code, stored and returned unchanged. The entries here use 0, 1, 3 and 7.
     */
    private int method;
    /**
     * Response class. It is null for the three PREFETCH entries built with a parser.
     */
    private Class<? extends DataModel> model;
    private boolean requiresAuthentication;
    /**
     * Response parser class. It is non-null only when the five-argument constructor was used.
     */
    private Class<? extends NetworkResponseParser> parser;

    /**
     * Full constructor, used only by PREFETCH_REGIONS, PREFETCH_FILTER_CATEGORIES and
     * PREFETCH_NEW_AD_CATEGORIES.
     */
    ApiEndpoint(String path, int method, Class model, boolean requiresAuthentication, Class<? extends NetworkResponseParser> parser) {
        this.path = path;
        this.method = method;
        this.model = model;
        this.requiresAuthentication = requiresAuthentication;
        this.parser = parser;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Returns null for the three parser-backed PREFETCH entries; check getParser for those.
     */
    public Class<? extends DataModel> getModel() {
        return model;
    }

    public Class<? extends NetworkResponseParser> getParser() {
        return parser;
    }

    /**
     * Returns the template with its placeholders still in braces. For example, GET_AD yields "/" +
     * the environment's API version + "/public/ads/{ad_id}".
     */
    public String getPath() {
        return path;
    }

    public boolean getRequiresAuthentication() {
        return requiresAuthentication;
    }

    /**
     * Sets parser to null. Entries that state their authentication flag explicitly use this
     * constructor directly.
     */
    ApiEndpoint(String path, int method, Class model, boolean requiresAuthentication) {
        this.path = path;
        this.method = method;
        this.model = model;
        this.requiresAuthentication = requiresAuthentication;
        this.parser = null;
    }

    /**
     * Delegates to the four-argument constructor with authentication false, so every entry built
     * this way has a null parser.
     */
    ApiEndpoint(String path, int method, Class model) {
        this(path, method, model, false);
    }
}
