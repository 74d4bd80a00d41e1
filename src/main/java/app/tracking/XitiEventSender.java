/*
 * Turns one analytics result into an AT Internet tracker hit. dispatch reads the result's filter
 * type and key, looks the key up in the configuration's page or click map and, on a match, sends
 * either a screen view or a navigation gesture. The hit name joins resolved hierarchy values with
 * '::', and each configured XitiSource resolves from its literal value or from a named origin read
 * off the result. Page hits also carry a level-2 number, custom variables, internal search, custom
 * tree data and the visitor identity.
 */
package app.tracking;

import android.text.TextUtils;
import android.util.Log;

import app.analytics.AdSubmitResult;

import app.tracking.xiti.ClickEvent;
import app.tracking.xiti.XitiBaseTags;
import app.tracking.xiti.XitiConfig;
import app.tracking.xiti.XitiPageTags;
import app.tracking.xiti.XitiSource;

import com.atinternet.tracker.Screen;
import com.atinternet.tracker.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import pt.soldatro.legacy.tracking.main.providers.MainTagProvider;

public class XitiEventSender {
    /**
     * The result from which every value is resolved; XitiManager also reads its filter before
     * dispatching.
     */
    public AdSubmitResult event;
    private Tracker tracker;

    public XitiEventSender(AdSubmitResult event, Tracker tracker) {
        this.event = event;
        this.tracker = tracker;
    }

    /**
     * Marks the visitor as identified using the account's clean id and a numeric segment: 2 when
     * professional is true, and 1 when it is false or null. Nothing is set when the result has no
     * account.
     */
    private void identifyVisitor() {
        if (event.getAccount() != null) {
            String segmentId;
            Boolean isProfessional = event.getAccount().professional;
            if (isProfessional != null && isProfessional) {
                segmentId = "2";
            } else {
                segmentId = "1";
            }
            try {
                tracker.IdentifiedVisitor().set(event.getAccount().getCleanId(), Integer.valueOf(segmentId));
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Applies the three custom tree levels only when all three sources are configured. If any of
     * them is unconfigured, it returns true without touching the screen. It returns false when any
     * level resolves to null or is not an integer; for example, levels resolving to "12", "3" and
     * "x" fail on the third parse.
     */
    protected boolean setCustomTrees(XitiPageTags pageTags, XitiConfig config, Screen screen) {
        if (pageTags.customTreeId1 == null || pageTags.customTreeId2 == null || pageTags.customTreeId3 == null) return true;

        String treeId1 = resolveValue(pageTags.customTreeId1, config);
        String treeId2 = resolveValue(pageTags.customTreeId2, config);
        String treeId3 = resolveValue(pageTags.customTreeId3, config);

        if (treeId1 != null && treeId2 != null && treeId3 != null) {
            try {
                screen.CustomTreeStructure(Integer.valueOf(treeId1)).setCategory2(Integer.valueOf(treeId2)).setCategory3(Integer.valueOf(treeId3));
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Adds an internal search record from the resolved term and page number. An unconfigured
     * source counts as nothing to do and returns true; a null resolution or a non-numeric page
     * number returns false.
     */
    protected boolean setInternalSearch(XitiPageTags pageTags, XitiConfig config, Screen screen) {
        if (pageTags.engineKeywordsPageNumber == null || pageTags.engineKeywordsSearchTerm == null) return true;

        String searchTerm = resolveValue(pageTags.engineKeywordsSearchTerm, config);
        String pageNumberStr = resolveValue(pageTags.engineKeywordsPageNumber, config);
        if (searchTerm != null && pageNumberStr != null) {
            try {
                screen.InternalSearch(searchTerm, Integer.valueOf(pageNumberStr));
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Adds each page variable as its own single-entry map under its key, skipping sources with no
     * key and values that resolve to null.
     */
    protected boolean addPageCustomVars(XitiPageTags pageTags, XitiConfig config, Screen screen) {
        for (XitiSource source : pageTags.pageCustomVars) {
            if (source.key == null) {
                continue;
            }
            String key = source.key; // copied for use in the anonymous map below.
            String val = resolveValue(source, config);
            if (val != null) {
                screen.CustomObjects().add(new HashMap<String, Object>() {{
                    put(key, val);
                }});
            }
        }
        return true;
    }

    /**
     * Works like the page variables, but a missing key or a null value makes the result false,
     * while the remaining sources are still added.
     */
    protected boolean addSiteCustomVars(XitiPageTags pageTags, XitiConfig config, Screen screen) {
        boolean ok = true;
        for (XitiSource source : pageTags.siteCustomVars) {
            if (source.key == null) {
                ok = false;
                continue;
            }
            String key = source.key;
            String val = resolveValue(source, config);
            if (val != null) {
                screen.CustomObjects().add(new HashMap<String, Object>() {{
                    put(key, val);
                }});
            } else {
                ok = false;
            }
        }

        return ok;
    }

    /**
     * Logs the filter type and key, then picks the handler by type. A key absent from the matching
     * config map, or any type other than PAGE or CLICK, sends nothing.
     */
    public void dispatch(XitiConfig config) {
        Log.d("XitiTag", "TAG: " + event.getFilter().getType().name() + " - " + event.getFilter().getKey());
        switch (event.getFilter().getType()) {
            case PAGE:
                XitiPageTags pageTags = config.pages.get(event.getFilter().getKey());
                if (pageTags != null) {
                    sendPage(pageTags, config);
                }
                break;
            case CLICK:
                ClickEvent clickEvent = config.clicks.get(event.getFilter().getKey());
                if (clickEvent != null) {
                    sendClick(clickEvent, config);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null only for a null source. A literal value is parsed; a set origin uses
     * XitiSource's category-level-2 lookup; a parse failure, or a source with neither, gives -1.
     * Since -1 is not null, sendPage still sends in those cases.
     */
    protected Integer resolveInteger(XitiSource level2, XitiConfig config) {
        if (level2 == null) return null;
        if (level2.value != null) {
            try {
                return Integer.valueOf(level2.value);
            } catch (NumberFormatException e) {
                return -1;
            }
        } else if (level2.origin != null) {
            String xitiCategoryLevel2 = XitiSource.getCategoryLevel2(this, config);
            try {
                return Integer.valueOf(xitiCategoryLevel2);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Joins the non-empty resolved values of the hierarchy with '::'. For values a and b the
     * builder holds a::b:: and the last two characters are cut, giving a::b. With no non-empty
     * value the builder stays empty and null is returned.
     */
    protected String buildPath(XitiBaseTags event, XitiConfig config) {
        ArrayList<XitiSource> hierarchy = event.getHierarchy();

        StringBuilder sb = new StringBuilder();
        for (XitiSource source : hierarchy) {
            String val = resolveValue(source, config);
            if (!TextUtils.isEmpty(val)) {
                sb.append(val).append("::");
            }
        }

        if(sb.length() < 2) return null;

        // remove last ::
        return sb.toString().substring(0, sb.length() - 2);
    }

    /**
     * A literal value wins and is returned without the prefix. Otherwise the origin selects a
     * MainTagProvider or XitiSource lookup, and a non-null result gets the prefix in front. A
     * source with neither value nor origin gives an empty string, which buildPath skips.
     */
    protected String resolveValue(XitiSource xitiSource, XitiConfig config) {
        if (xitiSource == null) return null;

        if (xitiSource.value != null) {
            return xitiSource.value;
        }

        XitiSource.Origin origin = xitiSource.origin;
        if (origin == null) return "";
        String value = null;
        switch (origin) {
            case ad_id:
                value = MainTagProvider.getAdId(event);
                break;
            case ad_title:
                value = MainTagProvider.getAdTitle(event);
                break;
            case type_buy_sell:
                value = MainTagProvider.getAdType(event);
                break;
            case category_level_1:
                value = MainTagProvider.getCategoryLevel1(event);
                break;
            case category_level_2:
                value = MainTagProvider.getCategoryLevel2(event);
                break;
            case get_region:
                value = MainTagProvider.getRegionLevel(event, xitiSource.field);
                break;
            case search_term:
                value = MainTagProvider.getSearchTerm(event);
                break;
            case page_number:
                value = MainTagProvider.getSearchPageNumber(event);
                break;
            case zero_result_search:
                value = MainTagProvider.getZeroResultSearch(event);
                break;
            case error:
                value = MainTagProvider.getErrorCode(event, xitiSource.field);
                break;
            case static_page:
                value = MainTagProvider.getStaticPage(event);
                break;
            case private_company:
                value = MainTagProvider.getPrivateCompany(event);
                break;
            case category:
                value = MainTagProvider.getCategory(event);
                break;
            case xiti_s2:
                value = XitiSource.getXitiLevel2(this, config);
                break;
            case xiti_category_level_1:
                value = XitiSource.getCategoryLevel1(this, config);
                break;
            case xiti_category_level_2:
                value = XitiSource.getCategoryLevel2(this, config);
                break;
        }

        if (value != null) {
            return xitiSource.prefix + value;
        } else {
            return null;
        }
    }

    /**
     * A click is sent as a navigation gesture named by the built path, and only when that path is
     * non-null.
     */
    protected void sendClick(ClickEvent clickEvent, XitiConfig config) {
        String chapterSuffix = buildPath(clickEvent, config);
        if (chapterSuffix != null) {
            tracker.Gestures().add(chapterSuffix).sendNavigation();
        }
    }

    /**
     * Sends only when both the path and level 2 resolve. The screen is created with them first and
     * then enriched, and it is sent whatever the helper methods return; the visitor identity is
     * set on the tracker before sendView.
     */
    protected void sendPage(XitiPageTags pageEvent, XitiConfig config) {
        String chapterSuffix = buildPath(pageEvent, config);
        Integer level2 = resolveInteger(pageEvent.level2, config);
        if (chapterSuffix != null && level2 != null) {
            Screen screen = tracker.Screens().add(chapterSuffix).setLevel2(level2);
            addSiteCustomVars(pageEvent, config, screen);
            addPageCustomVars(pageEvent, config, screen);
            setInternalSearch(pageEvent, config, screen);
            setCustomTrees(pageEvent, config, screen);

            identifyVisitor();
            screen.sendView();
        }
    }
}
