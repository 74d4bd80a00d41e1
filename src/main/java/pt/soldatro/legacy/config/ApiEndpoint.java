/*
 * Catalogue of backend endpoints: each constant binds a URL path template, a Volley HTTP method, a
 * response model class, an authentication flag and, for three prefetch constants, a parser class
 * in place of a model. Most paths concatenate a version segment read from
 * ConfigContainer.getConfig() during enum initialisation, so ConfigContainer.setConfig must run
 * before any constant is first touched; with a null config that first access throws and the enum
 * cannot be loaded. Paths are fixed at class load, so later config changes never reach them.
 * Brace-delimited names such as {account_id} stay in the stored path unfilled.
 */
package pt.soldatro.legacy.config;

import com.android.volley.Request;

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
import pt.soldatro.legacy.database.parsers.FilterCategoriesApiResponseParser;
import pt.soldatro.legacy.database.parsers.InsertCategoriesApiResponseParser;
import pt.soldatro.legacy.database.parsers.NetworkResponseParser;
import pt.soldatro.legacy.database.parsers.RegionsApiResponseParser;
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

public enum ApiEndpoint {

    /**
     * Uses the five-argument constructor: the model is null and the response goes through
     * RegionsApiResponseParser, so getModel() returns null here and getParser() carries the type;
     * the next two constants follow the same pattern and are the only others with a parser.
     */
    PREFETCH_REGIONS("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/regions", Request.Method.GET, null,
            false, RegionsApiResponseParser.class),
    PREFETCH_FILTER_CATEGORIES(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/categories/filter", Request.Method.GET,
            null, false, FilterCategoriesApiResponseParser.class),
    PREFETCH_NEW_AD_CATEGORIES(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/categories/insert", Request.Method.GET,
            null, false, InsertCategoriesApiResponseParser.class),
    /**
     * Unlike the three constants above, this prefetch returns a model class and no parser; the
     * three-argument constructor leaves authentication off.
     */
    PREFETCH_BUMPS_CONFIG(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/bumps_config", Request.Method.GET,
            BumpConfigApiModel.class),
    LIST_FILTERS(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/filters", Request.Method.GET,
            FiltersResponseMainEntity.class),
    GET_AD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/ads/{ad_id}", Request.Method.GET,
            AdDetailsApiModel.class),
    /**
     * Takes its version segment from getLegacyApiVersion() rather than getCurrentApiVersion();
     * with a legacy version string V the path becomes "/V/public/ads". The elastic_ads,
     * region-coordinate, transactions, wallet and profile-image constants below use the same
     * legacy segment.
     */
    LIST_ADS(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/public/ads", Request.Method.GET,
            SearchResultApiModel.class),
    /**
     * The only path with no version segment taken from the config at all; it is a fixed literal
     * and does not depend on ConfigContainer.
     */
    LIST_ADS_MC(
            "/api/v1/messaging/ad_list", Request.Method.GET,
            MessagingAdsResponse.class),
    /**
     * The query string is part of the template, so {from} is replaced inside it and any further
     * parameter has to be joined with '&', not a second '?'.
     */
    REGIONS_SUB_TREE("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/regions?from={from}",
            Request.Method.GET, RegionNode.class, false),
    /**
     * Carries its own query string; note the placeholder is {zip_code} while the query parameter
     * name is zipcode.
     */
    ZIP_CODE_TO_REGION(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/location/zipcode?zipcode={zip_code}",
            Request.Method.GET,
            RegionPathApiModel.class),
    /**
     * Same response model as ZIP_CODE_TO_REGION, but the template carries no placeholder or query
     * string.
     */
    GEOLOCATION_TO_REGION("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/location",
            Request.Method.GET,
            RegionPathApiModel.class),
    FILTER_DATABASE("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/filters/database",
            Request.Method.GET, FiltersDatabaseApiModel.class),
    REGISTER_EVENT("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/ads/{ad_id}/events",
            Request.Method.POST,
            EmptyResponseApiModel.class),
    DELETION_REASONS("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/delete_reasons",
            Request.Method.GET, DeleteReasonApiModel.class),
    /**
     * Shares path, POST method, model and the false authentication flag with SIGN_IN; the two are
     * distinct constants with equal values, and enum equality never treats them as the same.
     */
    CREATE_ACCOUNT("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts", Request.Method.POST,
            SignInApiModel.class, false),
    SIGN_IN("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts", Request.Method.POST,
            SignInApiModel.class),
    /**
     * Version comes from the fixed SiteConfigAbstract.ApiVersion.API_VERSION_2 rather than the
     * loaded config, as it does for SIGN_UP and RESEND_ACTIVATION_EMAIL. A /private prefix does
     * not turn authentication on by itself: the three-argument constructor leaves the flag false.
     */
    SIGN_IN_V2("/" + SiteConfigAbstract.ApiVersion.API_VERSION_2 + "/private/accounts/login", Request.Method.POST, SignInApiModel.class),
    /**
     * Authenticated constants pass true explicitly through the four-argument constructor and keep
     * a null parser; all of them except the two GOOGLE_PLACES constants carry an {account_id}
     * placeholder.
     */
    GET_ACCOUNT("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}",
            Request.Method.GET,
            AccountApiModel.class, true),
    /**
     * UPDATE_ACCOUNT and CHANGE_PASSWORD at the end of the enum carry identical path, PATCH
     * method, model and flag; only the constant chosen tells the two requests apart.
     */
    UPDATE_ACCOUNT("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}",
            Request.Method.PATCH,
            AccountUpdateReply.class, true),
    /**
     * The same path, POST method and model serve both validating and creating an ad; nothing in
     * this constant separates the two cases.
     */
    VALIDATE_OR_CREATE_AD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/ads",
            Request.Method.POST,
            InsertZalroRenApiModel.class, true),
    /**
     * Shares InsertZalroRenApiModel with VALIDATE_OR_CREATE_AD but posts to the /actions sub-path
     * of one ad, so both {account_id} and {ad_id} need values.
     */
    UPDATE_AD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/ads/{ad_id}/actions",
            Request.Method.POST,
            InsertZalroRenApiModel.class, true),
    /**
     * DELETE_AD and GET_PRIVATE_AD share this exact path and differ only in HTTP method and model.
     */
    DELETE_AD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/ads/{ad_id}",
            Request.Method.DELETE,
            DeleteAdActionApiModel.class, true),
    GET_PRIVATE_AD(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/ads/{ad_id}",
            Request.Method.GET, PrivateAd.class, true),
    GET_USER_ADS(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/ads",
            Request.Method.GET,
            MyAdsApiModel.class, true),
    GET_SAVED_ADS(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/saved_ads",
            Request.Method.GET, SavedAdsApiModel.class, true),
    /**
     * DELETE_SAVED_AD and NOTE_AD share the exact path and differ only by DELETE versus PATCH;
     * SAVE_AD posts to the parent collection, and all of them map to SavedAdsApiModel.
     */
    DELETE_SAVED_AD(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion()
                    + "/private/accounts/{account_id}/saved_ads/{saved_ad_id}",
            Request.Method.DELETE, SavedAdsApiModel.class, true),
    NOTE_AD(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion()
                    + "/private/accounts/{account_id}/saved_ads/{saved_ad_id}",
            Request.Method.PATCH, SavedAdsApiModel.class, true),
    SAVE_AD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/saved_ads",
            Request.Method.POST, SavedAdsApiModel.class, true),
    SAVE_SEARCH("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/saved_searches",
            Request.Method.POST,
            SavedSearchesApiModel.class, true),
    /**
     * Saved-search constants split one resource by method: POST and GET on the collection path,
     * and DELETE, GET and PATCH (PATCH_SAVED_SEARCH) on the {saved_search_id} path, all mapped to
     * SavedSearchesApiModel.
     */
    DELETE_SAVED_SEARCH(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion()
                    + "/private/accounts/{account_id}/saved_searches/{saved_search_id}",
            Request.Method.DELETE, SavedSearchesApiModel.class, true),
    LIST_SAVED_SEARCHES(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/saved_searches",
            Request.Method.GET, SavedSearchesApiModel.class, true),
    GET_SAVED_SEARCH(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion()
                    + "/private/accounts/{account_id}/saved_searches/{saved_search_id}",
            Request.Method.GET, SavedSearchesApiModel.class, true),
    /**
     * Upload endpoints sit under /public with authentication off and share MediaResultsApiModel;
     * only the last path segment, ad or account, differs.
     */
    AD_IMAGE_UPLOAD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/media/ad", Request.Method.POST,
            MediaResultsApiModel.class),
    ACCOUNT_IMAGE_UPLOAD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/media/account",
            Request.Method.POST,
            MediaResultsApiModel.class),
    /**
     * Same path and method as GET_AD_PHONE_NUMBER; the two differ only in the class the response
     * is mapped to, so choosing the constant chooses the response model.
     */
    GET_AD_PHONE_NUMBER_OLD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/ads/{ad_id}/phone",
            Request.Method.GET,
            AdPhoneNumbersApiModel.class),
    GET_AD_PHONE_NUMBER("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/ads/{ad_id}/phone",
            Request.Method.GET,
            AdPhoneNumbersApiDTO.class),
    GET_QUERY_CONVERTED_RESULT("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/public/elastic_ads/query_translate",
            Request.Method.POST,
            ElasticSearchQueryDTO.class),
    /**
     * The template ends with '?', so whatever text is appended lands in the query string;
     * CREDIT_SIMULATOR ends the same way.
     */
    GET_REGION_ADS("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/public/elastic_ads/list?",
            Request.Method.POST,
            RegionAdsApiDTO.class),
    /**
     * Three region-coordinate levels nest their query parameters: district, then district and
     * county, then district, county and parish; only the first two add showpoly=1.
     */
    GET_REGION_COORDINATES_DISTRICT("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/public/regions?district={district}&showpoly=1",
            Request.Method.GET,
            RegionCoordinatesApiDTO.class),
    GET_REGION_COORDINATES_COUNTY("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/public/regions?district={district}&county={county}&showpoly=1",
            Request.Method.GET,
            RegionCoordinatesApiDTO.class),
    GET_REGION_COORDINATES_PARISH("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/public/regions?district={district}&county={county}&parish={parish}",
            Request.Method.GET,
            RegionCoordinatesApiDTO.class),
    CONFIG("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/config", Request.Method.GET,
            ConfigApiModel.class),
    /**
     * Authenticated although it has no {account_id}; GOOGLE_PLACES_DETAILS is the only other such
     * constant.
     */
    GOOGLE_PLACES_LIST(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/google_maps/autocomplete",
            Request.Method.GET,
            GooglePlacesApiModel.class, true),
    GOOGLE_PLACES_DETAILS("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/google_maps/details",
            Request.Method.GET, GooglePlacesDetailsApiModel.class, true),
    /**
     * Uses a {list_id} placeholder rather than {ad_id}, as POST_AD_REPORT does.
     */
    POST_AD_REPLY("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/ads/{list_id}/messages",
            Request.Method.POST,
            EmptyResponseApiModel.class),
    /**
     * Sits under /private/accounts yet is built with the three-argument constructor, so
     * requiresAuthentication is false.
     */
    ONE_TIME_PASSWORD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/otp",
            Request.Method.POST,
            EmptyResponseApiModel.class),
    REPORT_ABUSE_REASONS("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/abuse_reasons",
            Request.Method.GET, ReportAbuseReasonApiModel.class),
    POST_AD_REPORT("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/ads/{list_id}/abuse",
            Request.Method.POST,
            EmptyResponseApiModel.class),
    /**
     * Here {ad_id} follows the fixed reactivate segment, unlike the other per-ad paths where the
     * id comes directly after /ads/.
     */
    AD_REACTIVATE("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/ads/reactivate/{ad_id}",
            Request.Method.POST,
            EmptyResponseApiModel.class, true),
    PAYMENT_METHOD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/payments/methods",
            Request.Method.GET,
            PaymentMethodApiModel.class),
    /**
     * {account_id} follows service_payments directly rather than an /accounts/ segment.
     */
    SERVICE_PAYMENT("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/service_payments/{account_id}",
            Request.Method.POST,
            ServicePaymentApiModel.class, true),
    /**
     * Obtain, submit and update invoice share one path and model; GET, POST and PATCH alone select
     * the operation.
     */
    SERVICE_OBTAIN_INVOICE("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/invoice",
            Request.Method.GET,
            InvoiceApiModel.class, true),
    SERVICE_SUBMIT_INVOICE("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/invoice",
            Request.Method.POST,
            InvoiceApiModel.class, true),
    SERVICE_UPDATE_INVOICE("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/invoice",
            Request.Method.PATCH,
            InvoiceApiModel.class, true),
    /**
     * All transactions, shopping-cart and wallet constants from here to PAY_COINS use the legacy
     * version segment and the three-argument constructor, so each has the authentication flag off.
     */
    AUTH_TRANSACTIONS("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/auth",
            Request.Method.GET,
            AuthNewTokenModel.class),
    GET_TRANSACTION_OPTIONS("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/packs",
            Request.Method.GET,
            TordaNexModel.class),
    /**
     * GET and POST on the bare shoppingcart path both map to TordaNexShoppingCartIdModel;
     * GET_TRANSACTION_SHOPPING_CART and TRANSACTION_ADD_TO_CART likewise share the {order_id} path
     * and are split by GET versus POST.
     */
    GET_TRANSACTION_SHOPPING_CART_ID(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/shoppingcart", Request.Method.GET,
            TordaNexShoppingCartIdModel.class),
    GET_TRANSACTION_SHOPPING_CART(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/shoppingcart/{order_id}",
            Request.Method.GET, TordaNexShoppingCartModel.class),
    TRANSACTION_CREATE_SHOPPING_CART(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/shoppingcart",
            Request.Method.POST, TordaNexShoppingCartIdModel.class),
    GET_TRANSACTION_RESOURCES(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion()
                    + "/transactions/resources/bycategory/{category_id}",
            Request.Method.GET, TordaNexModel.class),
    TRANSACTION_ADD_TO_CART(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/shoppingcart/{order_id}",
            Request.Method.POST,
            TordaNexAddToCartModel.class),
    /**
     * Both {order_id} and {items_ids} must be replaced in this one path; the response maps to the
     * empty model.
     */
    TRANSACTION_DELETE_FROM_CART(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion()
                    + "/transactions/shoppingcart/{order_id}/{items_ids}",
            Request.Method.DELETE, EmptyResponseApiModel.class),
    CHECKOUT_ENDPOINT(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/shoppingcart/{order_id}/checkout",
            Request.Method.POST, TordaNexCheckoutApiModel.class),
    GET_PENDING_PAYMENTS(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/shoppingcart/pending",
            Request.Method.GET,
            WalletPendingApiDTO.class),
    /**
     * The constant says history but the path ends in creditoverview, while GET_PAYMENTS_INVOICES
     * below uses the history path; go by the path, not the name.
     */
    GET_PAYMENTS_HISTORY(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/shoppingcart/creditoverview",
            Request.Method.GET, WalletHistoryApiDTO.class),
    GET_PAYMENTS_INVOICES(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/shoppingcart/history",
            Request.Method.GET,
            WalletInvoiceApiDTO.class),
    GET_WALLET_OVERVIEW("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/wallet/overview",
            Request.Method.GET, WalletOverviewApiDTO.class),
    GET_ASSETS_RESOURCES("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/resources",
            Request.Method.GET, TordaNexAssetsApiDTO.class),
    /**
     * Shares TordaNexCheckoutApiModel with CHECKOUT_ENDPOINT, though it posts to a wallet path
     * with no {order_id}.
     */
    PAY_COINS(
            "/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/transactions/wallet/insertcoin",
            Request.Method.POST, TordaNexCheckoutApiModel.class),
    /**
     * No slash is added between the version segment and {path}, so the value filling {path} has to
     * start with '/': with version V and value "/p" the result is "/V/p". CONTACT_PARTNER appends
     * /messages to the same form.
     */
    GET_PARTNER("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "{path}", Request.Method.GET,
            PartnerApiDTO.class),
    CONTACT_PARTNER("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "{path}/messages", Request.Method.POST,
            EmptyResponseApiModel.class),
    VERIFY_ACCOUNT_PHONE(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/phone_verify",
            Request.Method.PATCH, EmptyResponseApiModel.class, true),
    ACCOUNT_REQUESTS("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/requests", Request.Method.POST, AccountRequestResponseApiDto.class, true),
    ACCOUNT_ACTIVATION("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/accounts/activate", Request.Method.POST, AccountActivationResponseApiDTO.class),
    /**
     * Legacy version with a /media path that has neither a /public nor a /private segment;
     * authentication is off.
     */
    ACCOUNT_UPDATE_IMAGE("/" + ConfigContainer.getConfig().getLegacyApiVersion() + "/media/accounts/profile", Request.Method.POST, UpdateProfileImageResponseApiDTO.class),
    CREDIT_SIMULATOR("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/public/pub?", Request.Method.GET, AdBrineDexApiDTO.class),
    ADVERTISEMENT_REPORT_AD("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/report_ad", Request.Method.POST, ReportAdResponseApiDTO.class, true),
    SIGN_UP("/" + SiteConfigAbstract.ApiVersion.API_VERSION_2 + "/private/accounts/sign_up", Request.Method.POST, SignUpResponseApiDTO.class),
    RESEND_ACTIVATION_EMAIL("/" + SiteConfigAbstract.ApiVersion.API_VERSION_2 + "/private/accounts/resend_activation", Request.Method.POST, ResendActivationEmailResponseApiDTO.class),
    /**
     * Same path as GET_SAVED_SEARCH and DELETE_SAVED_SEARCH; the PATCH method is what separates
     * this request.
     */
    PATCH_SAVED_SEARCH("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/saved_searches/{saved_search_id}",
            Request.Method.PATCH, SavedSearchesApiModel.class, true),
    /**
     * Adds a /frequency sub-path to the single saved-search path, also with PATCH.
     */
    PATCH_SAVED_SEARCH_FREQUENCY("/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/saved_searches/{saved_search_id}/frequency",
        Request.Method.PATCH, SavedSearchesApiModel.class, true),
    /**
     * The placeholder is {public_id}, not {ad_id}, and the response maps to AdPrivateIdApiDTO.
     */
    GET_AD_PRIVATE_ID(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}/ads/{public_id}/get_ad_id",
            Request.Method.GET,
            AdPrivateIdApiDTO.class, true),
    CHANGE_PASSWORD(
            "/" + ConfigContainer.getConfig().getCurrentApiVersion() + "/private/accounts/{account_id}",
            Request.Method.PATCH,
            AccountUpdateReply.class, true);

    /**
     * Path template without host, set once in the constructor; no setter exists, so it never
     * changes after enum initialisation.
     */
    private String path;

    /**
     * Holds one of Volley's Request.Method int constants; the constants above use GET, POST, PATCH
     * and DELETE.
     */
    private int method;

    public int getMethod() {
        return method;
    }

    /**
     * Raw Class return; null for the three constants built with a parser, so getParser() decides
     * which of the two applies.
     */
    public Class getModel() {
        return model;
    }

    /**
     * Non-null only for PREFETCH_REGIONS, PREFETCH_FILTER_CATEGORIES and
     * PREFETCH_NEW_AD_CATEGORIES; every other constant leaves it null.
     */
    public Class getParser() {
        return parser;
    }

    public String getPath() {
        return path;
    }

    /**
     * Comes only from the constructor argument; the three-argument form sets it false regardless
     * of whether the path is public or private.
     */
    public boolean isRequiresAuthentication() {
        return requiresAuthentication;
    }

    private Class<? extends DataModel> model;

    private boolean requiresAuthentication;

    private Class<? extends NetworkResponseParser> parser;

    /**
     * Used only by the three parser-based prefetch constants, each passing a null model and false
     * authentication.
     */
    ApiEndpoint(String path, int method, Class model, boolean requiresAuthentication, Class parser) {

        this.path = path;
        this.method = method;
        this.model = model;
        this.requiresAuthentication = requiresAuthentication;
        this.parser = parser;
    }

    /**
     * Parser is set to null explicitly; every constant other than the three prefetch ones reaches
     * this constructor, directly or through the three-argument form.
     */
    ApiEndpoint(String path, int method, Class model, boolean requiresAuthentication) {
        this.path = path;
        this.method = method;
        this.model = model;
        this.requiresAuthentication = requiresAuthentication;
        this.parser = null;
    }

    /**
     * Delegates with requiresAuthentication false, so any constant listed with three arguments is
     * unauthenticated whatever its path.
     */
    ApiEndpoint(String path, int method, Class model) {

        this(path, method, model, false);
    }
}
