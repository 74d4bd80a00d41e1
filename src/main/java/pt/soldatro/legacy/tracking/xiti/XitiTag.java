/*
 * Turns one EventMessage into an AT Internet hit, following the pages and clicks described in a
 * XitiConfig. dispatch looks up the event's key under its type: a click becomes a navigation
 * gesture, and a page becomes a screen view carrying level2, custom variables, an internal search,
 * a custom tree and the visitor identity. Each configured XitiSource is turned into text by
 * resolveSource, either from a literal value or from a named origin that reads data from the
 * message. A null result means that piece could not be resolved, while the empty string stands for
 * a source that has neither a value nor an origin.
 */
package pt.soldatro.legacy.tracking.xiti;

import android.text.TextUtils;
import android.util.Log;

import com.atinternet.tracker.Screen;
import com.atinternet.tracker.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import pt.soldatro.legacy.backend.bus.messages.EventMessage;
import pt.soldatro.legacy.tracking.main.providers.MainTagProvider;
import pt.soldatro.legacy.tracking.xiti.models.XitiClick;
import pt.soldatro.legacy.tracking.xiti.models.XitiConfig;
import pt.soldatro.legacy.tracking.xiti.models.XitiItem;
import pt.soldatro.legacy.tracking.xiti.models.XitiPage;
import pt.soldatro.legacy.tracking.xiti.models.XitiSource;

public class XitiTag {

    public EventMessage message;
    private Tracker tracker;

    public XitiTag(EventMessage message, Tracker tracker) {
        this.message = message;
        this.tracker = tracker;
    }

    /**
     * Identifies the visitor by the account's clean id, with type 2 when the professional flag is
     * true and 1 when it is false or null. Without an account, nothing is set.
     */
    private void identifyVisitor() {
        if (this.message.getAccount() != null) {
            Boolean sellerAccount = this.message.getAccount().professional;
            String visitorType = (sellerAccount != null && sellerAccount.booleanValue()) ? "2" : "1";

            try {
                tracker.IdentifiedVisitor().set(this.message.getAccount().getCleanId(), Integer.valueOf(visitorType).intValue());
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * The custom tree is applied only when all three ids are configured; if none or only some are
     * configured, true is returned and nothing is set. An id that resolves to null returns false.
     * An id that does not parse as an integer also returns false, and the empty string counts as
     * such an id. For example, ids resolving to "3", "12" and "40" set tree 3 with categories 12
     * and 40.
     */
    protected boolean applyCustomTree(XitiPage page, XitiConfig config, Screen screen) {
        if (page.customTreeId1 == null || page.customTreeId2 == null || page.customTreeId3 == null) {
            return true;
        }
        String customTreeId1 = this.resolveSource(page.customTreeId1, config);
        String customTreeId2 = this.resolveSource(page.customTreeId2, config);
        String customTreeId3 = this.resolveSource(page.customTreeId3, config);
        if (customTreeId1 == null || customTreeId2 == null || customTreeId3 == null) {
            return false;
        }

        try {
            screen.CustomTreeStructure(Integer.valueOf(customTreeId1)).setCategory2(Integer.valueOf(customTreeId2)).setCategory3(Integer.valueOf(customTreeId3));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The internal search is added only when both the term and page number sources are configured;
     * if either is missing, true is returned. The page number must parse as an integer, for
     * example "2"; otherwise false is returned.
     */
    protected boolean applyInternalSearch(XitiPage page, XitiConfig config, Screen screen) {
        if (page.engineKeywordsPageNumber == null || page.engineKeywordsSearchTerm == null) {
            return true;
        }
        String engineKeywordsSearchTerm = this.resolveSource(page.engineKeywordsSearchTerm, config);
        String engineKeywordsPageNumber = this.resolveSource(page.engineKeywordsPageNumber, config);
        if (engineKeywordsSearchTerm == null || engineKeywordsPageNumber == null) {
            return false;
        }

        try {
            screen.InternalSearch(engineKeywordsSearchTerm, Integer.valueOf(engineKeywordsPageNumber));
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Adds one custom object for each keyed variable whose value resolves. Keyless or unresolved
     * entries are skipped, and the result is true in every case.
     */
    protected boolean addPageCustomVars(XitiPage page, XitiConfig config, Screen screen) {
        for (XitiSource gt : page.pageCustomVars) {
            if (gt.key == null) continue;
            final String value = this.resolveSource(gt, config);
            if (value != null) {
                final XitiSource s = gt;
                // Each variable gets its own single-entry map, so two variables with the same key
                // are both added.
                HashMap<String, Object> objectsMap = new HashMap<String, Object>() {
                    {
                        this.put(s.key, value);
                    }
                };
                screen.CustomObjects().add(objectsMap);
            }
        }
        return true;
    }

    /**
     * Works like addPageCustomVars, except that a keyless or unresolved entry turns the result
     * false. The remaining entries are still added.
     */
    protected boolean addSiteCustomVars(XitiPage page, XitiConfig config, Screen screen) {
        boolean success = true;
        for (XitiSource gt : page.siteCustomVars) {
            if (gt.key != null) {
                final String value = this.resolveSource(gt, config);
                if (value != null) {
                    final XitiSource s = gt;
                    HashMap<String, Object> objectsMap = new HashMap<String, Object>() {
                        {
                            this.put(s.key, value);
                        }
                    };
                    screen.CustomObjects().add(objectsMap);
                    continue;
                }
            }
            success = false;
        }

        return success;
    }

    /**
     * Only CLICK and PAGE event types are handled. A key with no matching click or page in the
     * config is ignored.
     */
    public void dispatch(XitiConfig config) {
        Log.d("XitiTag", "TAG: " + message.getEventType().getType().name() + " - " + message.getEventType().getKey());

        XitiClick click;
        XitiPage page;

        switch (message.getEventType().getType()) {
            case CLICK:
                click = config.clicks.get(message.getEventType().getKey());
                if(click != null) this.sendClick(click, config);
                break;
            case PAGE:
                page = config.pages.get(message.getEventType().getKey());
                if(page != null) sendPage(page, config);
                break;
        }
    }

    /**
     * Returns null only for a null source. A literal value is parsed, and an unparsable literal or
     * a source with no origin gives -1. When an origin is set, the number comes from
     * XitiSource.resolveCategoryLevel2, or -1 if that is not an integer. For example, value "7"
     * gives 7 and value "x" gives -1.
     */
    protected Integer resolveInteger(XitiSource source, XitiConfig config) {
        if (source == null) {
            return null;
        }
        String raw = source.value;
        if (raw != null) {
            try {
                return Integer.valueOf(raw);
            } catch (NumberFormatException ex) {
                return -1;
            }
        }
        if (source.origin == null) {
            return -1;
        }
        raw = XitiSource.resolveCategoryLevel2(this, config);
        try {
            Integer s2;
            s2 = Integer.valueOf(raw);
            return s2;
        } catch (NumberFormatException ex2) {
            return -1;
        }
    }

    /**
     * Resolves the item's sources in order and joins the non-empty results with "::". For example,
     * "home", null and "list" give "home::list". When nothing resolves, the builder stays empty
     * and null is returned.
     */
    protected String joinItemSources(XitiItem item, XitiConfig config) {
        ArrayList<XitiSource> sources = item.collectSources();
        StringBuilder sb = new StringBuilder();

        for (XitiSource source : sources) {
            String s = this.resolveSource(source, config);
            if (TextUtils.isEmpty(s)) continue;
            sb.append(s);
            sb.append("::");
        }
        if (sb.length() < 2) {
            return null;
        }
        return sb.toString().substring(0, sb.length() - 2);
    }

    /**
     * A literal value wins and is returned without the prefix, and a source without an origin
     * yields the empty string. Otherwise the origin picks a lookup in MainTagProvider or
     * XitiSource, and a non-null result gets the prefix in front; for example, prefix "p_" and
     * part "12" give "p_12". An origin not listed here leaves part null, so the source resolves to
     * null.
     */
    protected String resolveSource(XitiSource s, XitiConfig config) {
        if (s == null) {
            return null;
        }
        if (s.value != null) {
            return s.value;
        }
        if (s.origin == null) {
            return "";
        }
        String part = null;
        switch (s.origin) {
            case xiti_s2: {
                part = XitiSource.resolveXitiLevel2(this, config);
                break;
            }
            case xiti_category_level_1: {
                part = XitiSource.resolveCategoryLevel1(this, config);
                break;
            }
            case xiti_category_level_2: {
                part = XitiSource.resolveCategoryLevel2(this, config);
                break;
            }
            case category_level_1: {
                part = MainTagProvider.getCategoryLevel1(this.message);
                break;
            }
            case category_level_2: {
                part = MainTagProvider.getCategoryLevel2(this.message);
                break;
            }
            case search_term: {
                part = MainTagProvider.getSearchTerm(this.message);
                break;
            }
            case private_company: {
                part = MainTagProvider.getPrivateCompany(this.message);
                break;
            }
            case category: {
                part = MainTagProvider.getCategory(this.message);
                break;
            }
            case get_region: {
                // The get_region and error origins also pass the source's field, which selects
                // what is read from the message.
                part = MainTagProvider.getRegionLevel(this.message, s.field);
                break;
            }
            case zero_result_search: {
                part = MainTagProvider.getZeroResultSearch(this.message);
                break;
            }
            case page_number: {
                part = MainTagProvider.getSearchPageNumber(this.message);
                break;
            }
            case ad_id: {
                part = MainTagProvider.getAdId(this.message);
                break;
            }
            case type_buy_sell: {
                part = MainTagProvider.getAdType(this.message);
                break;
            }
            case ad_title: {
                part = MainTagProvider.getAdTitle(this.message);
                break;
            }
            case error: {
                part = MainTagProvider.getErrorCode(this.message, s.field);
                break;
            }
            case static_page: {
                part = MainTagProvider.getStaticPage(this.message);
                break;
            }
        }
        if (part == null) {
            return null;
        }
        return s.prefix + part;
    }

    /**
     * Sends a navigation gesture named by the joined sources. Nothing is sent when no source
     * resolved.
     */
    protected void sendClick(XitiClick click, XitiConfig config) {
        String key = this.joinItemSources(click, config);
        if (key != null) {
            tracker.Gestures().add(key).sendNavigation();
        }
    }

    /**
     * A screen view is sent only when the name resolves and level2 is non-null, which requires the
     * page config to have a level2 source. The helpers' boolean results are not checked, so a
     * failed custom variable, search or tree still sends the view. The visitor is set on the
     * tracker right before sendView.
     */
    protected void sendPage(XitiPage page, XitiConfig config) {
        String key = this.joinItemSources(page, config);
        Integer level2 = this.resolveInteger(page.level2, config);
        if (key != null && level2 != null) {
            final Screen screen = this.tracker.Screens().add(key).setLevel2(level2.intValue());
            this.addSiteCustomVars(page, config, screen);
            this.addPageCustomVars(page, config, screen);
            this.applyInternalSearch(page, config, screen);
            this.applyCustomTree(page, config, screen);
            this.identifyVisitor();
            screen.sendView();
        }
    }
}
