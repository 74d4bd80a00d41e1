/*
 * Turns an AdSubmitResult into individual tracking tag values, one public static getter per value,
 * with no state kept between calls. Most getters try their sources in a fixed order: the search
 * parameters first, then the ad, then the insert request's ad, and sometimes the account. Category
 * levels are resolved through the category repository from ServiceLocator, using "category_data"
 * for search data and "insert_category_data" for ad and insert data. Region getters all go through
 * the two getRegionLevel overloads. Boolean and company flags are turned into codes by the
 * translatePrivateCompany overloads.
 */
package pt.soldatro.legacy.tracking.main.providers;

import android.text.TextUtils;

import app.analytics.AdSubmitResult;

import app.network2.ApiRequestError;

import app.config.EnvironmentHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.model.Category2;

import app.cache2.ServiceLocator;

import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.ErrorResponseApiModel;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.submodels.AdDetailParameter;
import pt.soldatro.legacy.models.submodels.AdParameter;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.RegionNode;

import app.translations.ParameterTranslations;

public class MainTagProvider {

    /**
     * Whenever search parameters exist, only that branch runs. If their category is null, the
     * method returns null without falling back to the ad or insert request. The result is the code
     * of the top-level node found for the chosen category code, or null when the repository finds
     * none.
     */
    public static String calculateFirstLevel(AdSubmitResult result) {
        SearchParametersContainer container = result.getSearchParams();
        String categoryCode = null;
        if (container != null) {
            Category2 category = null;
            // The container check only proves the search parameters exist; the category inside
            // them may still be null, so the repository is queried only when a category is
            // present.
            if (result.getSearchParams().getCategory() != null) {
                category = ServiceLocator.getDaoManager().getCategoryRepository("category_data").findTopLevelNode(result.getSearchParams().getCategory().getCode());
            }

            if (category != null) {
                categoryCode = category.getCode();
            }
        } else if (result.getAd() != null && result.getAd().category != null && result.getAd().category.code != null) {
            final Category2 category = ServiceLocator.getDaoManager().getCategoryRepository("insert_category_data").findTopLevelNode(result.getAd().category.code);
            if (category != null) {
                categoryCode = category.getCode();
            }
        } else if (result.getInsertRequest() != null && result.getInsertRequest().ad != null && result.getInsertRequest().ad.category != null && result.getInsertRequest().ad.category.code != null) {
            final Category2 category = ServiceLocator.getDaoManager().getCategoryRepository("insert_category_data").findTopLevelNode(result.getInsertRequest().ad.category.code);
            if (category != null) {
                categoryCode = category.getCode();
            }
        }
        return categoryCode;
    }

    /**
     * Uses the same source order and repository names as calculateFirstLevel, but resolves the
     * node through findGrandAncestor. It returns that node's code, or null.
     */
    public static String calculateSecondLevel(AdSubmitResult result) {
        SearchParametersContainer container = result.getSearchParams();
        String categoryCode = null;
        if (container != null) {
            Category2 category = null;
            if (result.getSearchParams().getCategory() != null) {
                category = ServiceLocator.getDaoManager().getCategoryRepository("category_data").findGrandAncestor(result.getSearchParams().getCategory().getCode());
            }

            if (category != null) {
                categoryCode = category.getCode();
            }
        } else if (result.getAd() != null && result.getAd().category != null && result.getAd().category.code != null) {
            final Category2 category = ServiceLocator.getDaoManager().getCategoryRepository("insert_category_data").findGrandAncestor(result.getAd().category.code);
            if (category != null) {
                categoryCode = category.getCode();
            }
        } else if (result.getInsertRequest() != null && result.getInsertRequest().ad != null && result.getInsertRequest().ad.category != null && result.getInsertRequest().ad.category.code != null) {
            final Category2 category = ServiceLocator.getDaoManager().getCategoryRepository("insert_category_data").findGrandAncestor(result.getInsertRequest().ad.category.code);
            if (category != null) {
                categoryCode = category.getCode();
            }
        }
        return categoryCode;
    }

    /**
     * Uses the same source order as the other two level calculations, resolving through
     * findAncestorAtLevelFour. A missing search category short-circuits to null through the
     * ternary.
     */
    public static String calculateThirdLevel(AdSubmitResult result) {
        SearchParametersContainer container = result.getSearchParams();
        String categoryCode = null;
        if (container != null) {
            final Category2 category = result.getSearchParams().getCategory() != null
                    ? ServiceLocator.getDaoManager().getCategoryRepository("category_data").findAncestorAtLevelFour(result.getSearchParams().getCategory().getCode()) : null;
            if (category != null) {
                categoryCode = category.getCode();
            }
        } else if (result.getAd() != null && result.getAd().category != null && result.getAd().category.code != null) {
            final Category2 category = ServiceLocator.getDaoManager().getCategoryRepository("insert_category_data").findAncestorAtLevelFour(result.getAd().category.code);
            if (category != null) {
                categoryCode = category.getCode();
            }
        } else if (result.getInsertRequest() != null && result.getInsertRequest().ad != null && result.getInsertRequest().ad.category != null && result.getInsertRequest().ad.category.code != null) {
            final Category2 category = ServiceLocator.getDaoManager().getCategoryRepository("insert_category_data").findAncestorAtLevelFour(result.getInsertRequest().ad.category.code);
            if (category != null) {
                categoryCode = category.getCode();
            }
        }
        return categoryCode;
    }

    /**
     * Only the ad supplies an id, and getCleanId is used rather than a raw field. Insert-request
     * results therefore yield null.
     */
    public static String getAdId(AdSubmitResult result) {
        if (result.getAd() != null) {
            return result.getAd().getCleanId();
        }
        return null;
    }

    /**
     * Prefers the ad's subject and falls back to the subject of the ad inside the insert request.
     */
    public static String getAdTitle(AdSubmitResult result) {
        if (result.getAd() != null) {
            return result.getAd().subject;
        } else if (result.getInsertRequest() != null && result.getInsertRequest().ad != null) {
            return result.getInsertRequest().ad.subject;
        }
        return null;
    }

    /**
     * The search branch accepts the type filter only when it holds exactly one value, so a filter
     * with several types is treated as if no type were set. Whatever code is chosen is passed
     * through ParameterTranslations.translations, and the result is what that table holds for the
     * code.
     */
    public static String getAdType(AdSubmitResult result) {
        SearchParametersContainer container = result.getSearchParams();
        String value = "";
        if (container != null && result.getSearchParams().getParameters() != null) {
            ParameterValue typeValue = result.getSearchParams().getParameters().get("type");
            if (typeValue != null && typeValue.toParameter().size() == 1) {
                // The cast assumes the single filter value is a String.
                value = (String) typeValue.toParameter().get(0);
            }
        } else if (result.getAd() != null && result.getAd().type != null && result.getAd().type.parameterCode != null) {
            value = result.getAd().type.parameterCode;
        } else if (result.getInsertRequest() != null && result.getInsertRequest().ad != null && result.getInsertRequest().ad.adDetails != null && result.getInsertRequest().ad.adDetails.get("type") != null
                && result.getInsertRequest().ad.adDetails.get("type").getSingle() != null) {
            value = result.getInsertRequest().ad.adDetails.get("type").getSingle().parameterCode;
        }
        return ParameterTranslations.translations.get(value);
    }

    public static String getAdsInList(AdSubmitResult result) {
        return String.valueOf(result.getLimit());
    }

    /**
     * Returns the raw category code with no level resolution. Unlike the level calculations, a
     * search container whose category is null falls through to the ad and then the insert request.
     * It returns "" only when no source has a category object; a category present with a null code
     * yields null.
     */
    public static String getCategory(AdSubmitResult result) {
        if (result.getSearchParams() != null && result.getSearchParams().getCategory() != null) {
            return result.getSearchParams().getCategory().getCode();
        } else if (result.getAd() != null && result.getAd().category != null) {
            return result.getAd().category.code;
        } else if (result.getInsertRequest() != null && result.getInsertRequest().ad != null && result.getInsertRequest().ad.category != null) {
            return result.getInsertRequest().ad.category.code;
        }
        return "";
    }

    /**
     * The three level getters turn a null or empty code into "" through TextUtils.isEmpty, so
     * callers never see null from them.
     */
    public static String getCategoryLevel1(AdSubmitResult result) {
        final String categoryCode = calculateFirstLevel(result);
        return TextUtils.isEmpty(categoryCode) ? "" : categoryCode;
    }

    public static String getCategoryLevel2(AdSubmitResult result) {
        final String categoryCode = calculateSecondLevel(result);
        return TextUtils.isEmpty(categoryCode) ? "" : categoryCode;
    }

    public static String getCategoryLevel3(AdSubmitResult result) {
        final String categoryCode = calculateThirdLevel(result);
        return TextUtils.isEmpty(categoryCode) ? "" : categoryCode;
    }

    /**
     * Always returns null, whatever the input.
     */
    public static String getDeleteReason(AdSubmitResult ignoreResult) {
        return null;
    }

    /**
     * Only an ApiRequestError carries per-field causes, so any other error type, or a missing API
     * body, yields null. The cause is looked up by the given field name, and its code is returned.
     */
    public static String getErrorCode(AdSubmitResult result, String errorField) {
        if (result.getError() != null) {
            if (result.getError() instanceof ApiRequestError) {
                ApiRequestError error = (ApiRequestError) result.getError();
                if (error.getApiError() != null && error.getApiError().error != null) {
                    if (error.getApiError().error.getErrorCause(errorField) != null) {
                        return error.getApiError().error.getErrorCause(errorField).code;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a field-to-code map from the causes of an ApiRequestError. If two causes name the
     * same field, the later one overwrites the earlier. With no error, or a non-API error, the map
     * stays empty.
     */
    public static Map getErrors(AdSubmitResult result) {
        Map<String, String> errors = new HashMap<>();
        if (result.getError() != null) {
            ErrorDescription errorDescription = null;
            if (result.getError() instanceof ApiRequestError) {
                final ErrorResponseApiModel error = ((ApiRequestError) result.getError()).getApiError();
                if (error != null) {
                    errorDescription = error.error;
                }
            }

            if (errorDescription != null) {
                for (ErrorCause cause : errorDescription.causes) {
                    errors.put(cause.field, cause.code);
                }
            }
        }
        return errors;
    }

    /**
     * Copies every search parameter into the map as key to toTagString(), casting each key to
     * String. Without search parameters the map is empty.
     */
    public static Map getFilters(AdSubmitResult result) {
        Map<String, String> filters = new HashMap<>();
        if (result.getSearchParams() != null) {

            for (final Object key : result.getSearchParams().getParameters().keySet()) {
                filters.put((String) key, result.getSearchParams().getParameters().get(key).toTagString());
            }
        }
        return filters;
    }

    /**
     * The result argument is ignored; the language comes from the current environment.
     */
    public static String getLanguage(AdSubmitResult ignoredResult) {
        return EnvironmentHolder.getEnvironment().getLanguage();
    }

    public static String getPostCode(AdSubmitResult result) {
        // Throws NullPointerException when no environment is set, before any region lookup
        // happens.
        Objects.requireNonNull(EnvironmentHolder.getEnvironment());
        // Looks up the region node identified as "zipcode" through the String overload, so a
        // missing region or node gives "".
        return getRegionLevel(result, "zipcode");
    }

    public static String getPackBrand(AdSubmitResult result) {
        return result.getSignature();
    }

    /**
     * The source order decides which overload maps the value. Search data uses the "company_ad"
     * parameter overload, the ad uses its companyAd flag, and the insert-request branch needs both
     * an insert request and an account and reads the account's professional flag. With no source
     * the result is null.
     */
    public static String getPrivateCompany(AdSubmitResult result) {
        if (result.getSearchParams() != null) {
            final ParameterValue company = result.getSearchParams().getParameters().get("company_ad");
            return translatePrivateCompany(company);
        } else if (result.getAd() != null) {
            return translatePrivateCompany(result.getAd().companyAd.booleanValue());
        } else if (result.getInsertRequest() != null && result.getAccount() != null) {
            return translatePrivateCompany(result.getAccount().professional.booleanValue());
        }
        return null;
    }

    /**
     * Passing -1 makes the int overload return the leaf node, while 0, 1 and 2 are passed to
     * findLevel as level indices.
     */
    public static String getRegion(AdSubmitResult result) {
        return getRegionLevel(result, -1);
    }

    public static String getRegion1(AdSubmitResult result) {
        return getRegionLevel(result, 0);
    }

    public static String getRegion2(AdSubmitResult result) {
        return getRegionLevel(result, 1);
    }

    public static String getRegion3(AdSubmitResult result) {
        return getRegionLevel(result, 2);
    }

    public static String getReportAdReason(AdSubmitResult result) {
        // Converts the token with String.valueOf, whatever its type.
        return String.valueOf(result.getToken());
    }

    /**
     * Only search results have a page number; everything else gives null.
     */
    public static String getSearchPageNumber(AdSubmitResult result) {
        if (result.getSearchParams() != null) {
            return String.valueOf(result.getSearchParams().getPageNumber());
        }
        return null;
    }

    public static String getSearchTerm(AdSubmitResult result) {
        if (result.getSearchParams() != null) {
            return result.getSearchParams().getSearchText();
        }
        return null;
    }

    public static String getStaticPage(AdSubmitResult result) {
        if (result.getPage() != null) {
            return result.getPage().id;
        }
        return null;
    }

    /**
     * Reads only the ad's details, never the insert request's. Each detail key maps to one string:
     * a multi-value detail with codes a, b and c becomes "a,b,c", and a single-value detail
     * contributes its one parameterCode.
     */
    public static Map getTagDetails(AdSubmitResult result) {
        Map<String, String> details = new HashMap<>();
        if (result.getAd() != null && result.getAd().adDetails != null) {
            for (final String key : result.getAd().adDetails.keySet()) {
                final AdDetailParameter parameter = result.getAd().adDetails.get(key);
                if (parameter.isMultiParameter()) {
                    final List<AdParameter> parameterList = parameter.getMultiple();
                    final StringBuilder adParameters = new StringBuilder();
                    // The flag writes the separator only before the second and later codes, so
                    // there is no leading comma. An empty list produces "".
                    boolean first = true;
                    for (AdParameter value : parameterList) {
                        if (!first) {
                            adParameters.append(",");
                        } else {
                            first = false;
                        }
                        adParameters.append(value.parameterCode);
                    }

                    details.put(key, adParameters.toString());
                } else {
                    details.put(key, parameter.getSingle().parameterCode);
                }
            }
        }
        return details;
    }

    /**
     * Same as getCategoryLevel1, including the "" normalisation.
     */
    public static String getTopCategory(AdSubmitResult result) {
        return getCategoryLevel1(result);
    }

    /**
     * The user getters return null, not "", when the account is missing or the field is empty.
     */
    public static String getUserEmail(AdSubmitResult result) {
        if (result.getAccount() != null && !TextUtils.isEmpty(result.getAccount().email)) {
            return result.getAccount().email;
        }
        return null;
    }

    public static String getUserFullName(AdSubmitResult result) {
        if (result.getAccount() != null && !TextUtils.isEmpty(result.getAccount().name)) {
            return result.getAccount().name;
        }
        return null;
    }

    public static String getUserId(AdSubmitResult result) {
        // Emptiness is tested on accountId, but the value returned comes from getCleanId.
        if (result.getAccount() != null && !TextUtils.isEmpty(result.getAccount().accountId)) {
            return result.getAccount().getCleanId();
        }
        return null;
    }

    public static String getUserPhone(AdSubmitResult result) {
        if (result.getAccount() != null && !TextUtils.isEmpty(result.getAccount().phone)) {
            return result.getAccount().phone;
        }
        return null;
    }

    /**
     * Maps the account's professional flag with the boolean overload: true gives "2" and false
     * gives "1".
     */
    public static String getUserRole(AdSubmitResult result) {
        if (result.getAccount() != null) {
            return translatePrivateCompany(result.getAccount().professional.booleanValue());
        }
        return null;
    }

    public static String getViewType(AdSubmitResult result) {
        // Returns "1" when the result is enabled and "2" otherwise.
        if (result.isEnabled()) {
            return "1";
        }
        return "2";
    }

    /**
     * Returns calculateFirstLevel directly, so unlike getCategoryLevel1 it can return null.
     */
    public static String getXitiS2(AdSubmitResult result) {
        return calculateFirstLevel(result);
    }

    public static String getZeroResultSearch(AdSubmitResult result) {
        if (result.getSearchParams() != null && result.getSearchParams().getCounters() != null) {
            // Returns "1" when the total ad count is zero and "" otherwise. It returns null when
            // there are no search parameters or no counters.
            return result.getSearchParams().getCounters().getTotalAds() == 0 ? "1" : "";
        }
        return null;
    }

    /**
     * Requires exactly one parameter value: "0" maps to "1" and "1" maps to "2". A null parameter,
     * several values or any other value gives "".
     */
    protected static String translatePrivateCompany(final ParameterValue company) {
        if (company != null && company.toParameter().size() == 1) {
            if ("0".equals(company.toParameter().get(0))) {
                return "1";
            } else if ("1".equals(company.toParameter().get(0))) {
                return "2";
            }

        }
        return "";
    }

    /**
     * Unlike the parameter overload, this never returns "".
     */
    protected static String translatePrivateCompany(boolean isProfessional) {
        return isProfessional ? "2" : "1";
    }

    /**
     * Uses the same source order as the int overload but looks the node up by identifier. It
     * returns "" for a null identifier, a missing region or an unmatched node, where the int
     * overload returns null.
     */
    public static String getRegionLevel(AdSubmitResult result, String regionLevelIdentifier) {
        if (regionLevelIdentifier != null) {
            RegionPathApiModel region = null;
            // Once search parameters exist their region is used even if null, so the ad and insert
            // request are not consulted.
            if (result.getSearchParams() != null) {
                region = result.getSearchParams().getRegion();
            } else if (result.getAd() != null) {
                region = result.getAd().getRegion();
            } else if (result.getInsertRequest() != null && result.getInsertRequest().ad != null) {
                region = result.getInsertRequest().ad.region;
            }

            if (region != null) {
                RegionNode node = region.findLevel(regionLevelIdentifier);

                if (node != null) {
                    return node.code;
                }
            }
            return "";
        }
        return "";
    }

    /**
     * The region is picked by the same precedence as the String overload. The method returns the
     * code of the leaf or the indexed level, or null when the region or node is missing.
     */
    public static String getRegionLevel(AdSubmitResult result, int regionLevelIndex) {
        RegionPathApiModel region = null;
        if (result.getSearchParams() != null) {
            region = result.getSearchParams().getRegion();
        } else if (result.getAd() != null) {
            region = result.getAd().getRegion();
        } else if (result.getInsertRequest() != null && result.getInsertRequest().ad != null) {
            region = result.getInsertRequest().ad.region;
        }

        if (region != null) {
            RegionNode node;
            // A negative index selects the deepest region node
            if (regionLevelIndex < 0) {
                node = region.getLeaf();
            } else {
                // Non-negative indices go straight to findLevel, which gives null for a level the
                // path does not have.
                node = region.findLevel(regionLevelIndex);
            }

            if (node != null) {
                return node.code;
            }
        }
        return null;
    }
}
