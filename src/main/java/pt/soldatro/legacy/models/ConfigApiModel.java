/*
 * Holds configuration data that Jackson deserializes from JSON, and is Parcelable. Custom setters
 * turn arrays of per-language entries into maps keyed by language and then by item key. The
 * getMapOf* getters return the map for a requested language and fall back to another language when
 * that one is missing. setAppVersion flattens the nested app_version object into
 * requiredAppVersion, requiredMessage and infoPageUrl. writeToParcel and the private Parcel
 * constructor must list the same fields in the same order.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import pt.soldatro.legacy.models.submodels.AppVersion;
import pt.soldatro.legacy.models.submodels.MediaConfig;
import pt.soldatro.legacy.models.submodels.Prefetch;
import pt.soldatro.legacy.models.submodels.StaticPage;
import pt.soldatro.legacy.models.submodels.SupportMail;
import pt.soldatro.legacy.models.types.AdLayoutType;
import pt.soldatro.legacy.utils.JsonMapper;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ConfigApiModel implements DataModel
{
    /**
     * Set only by setAppVersion, from app_version.android.info_page_url. It is never cleared
     * there, so an earlier value survives when the key is absent.
     */
    @JsonIgnore
    public String infoPageUrl;
    /**
     * Language, then Prefetch path (or url when path is null), to Prefetch.
     */
    private Map<String, Map<String, Prefetch>> mapOfPrefetches;
    /**
     * Language, then StaticPage id, to StaticPage; the inner maps built from JSON keep the pages
     * in their JSON order.
     */
    private Map<String, Map<String, StaticPage>> mapOfStaticPages;
    private HashMap<String, HashMap<String, SupportMail>> mapOfSupportMails;
    private HashMap<String, AdLayoutType> detailLayoutMap;
    @JsonProperty("media")
    public MediaConfig mediaConfig;
    /**
     * Like infoPageUrl, this field and requiredMessage are filled by setAppVersion rather than
     * mapped directly from a JSON property.
     */
    @JsonIgnore
    public AppVersion requiredAppVersion;
    @JsonIgnore
    public String requiredMessage;
    @JsonProperty("region_picker_level")
    public String regionPickerLevel;
    /**
     * Stays 0 when config_ttl is absent from the JSON.
     */
    @JsonProperty("config_ttl")
    public int configTtl;

    public ConfigApiModel()
    {
    }

    @JsonIgnore
    public HashMap<String, AdLayoutType> getDetailLayoutMap()
    {
        return detailLayoutMap;
    }

    /**
     * Returns null when nothing was set or the outer map is empty. Otherwise it returns the map
     * for lang. If lang has no entry, it returns the value of whichever entry the outer map
     * iterates first. For the HashMap the setter builds, that order is unspecified, so with pt and
     * en stored, a request for es may return either.
     */
    public Map<String, Prefetch> getMapOfPrefetches(String lang)
    {
        if (mapOfPrefetches == null) return null;

        Map<String, Prefetch> prefetchMap = mapOfPrefetches.get(lang);
        if (prefetchMap == null && !mapOfPrefetches.isEmpty())
        {
            Entry entry = mapOfPrefetches.entrySet().iterator().next();
            prefetchMap = (Map<String, Prefetch>) entry.getValue();
        }

        return prefetchMap;
    }

    /**
     * Same null and fallback rules as getMapOfPrefetches, applied to static pages.
     */
    public Map<String, StaticPage> getMapOfStaticPages(String lang)
    {
        if (mapOfStaticPages == null) return null;

        Map<String, StaticPage> staticPages = mapOfStaticPages.get(lang);
        if (staticPages == null && !mapOfStaticPages.isEmpty())
        {
            Entry entry = mapOfStaticPages.entrySet().iterator().next();
            staticPages = (Map<String, StaticPage>) entry.getValue();
        }
        return staticPages;
    }

    /**
     * Same null and fallback rules as getMapOfPrefetches, applied to support mails.
     */
    public Map<String, SupportMail> getMapOfSupportMails(String lang)
    {
        if (mapOfSupportMails == null) return null;

        Map<String, SupportMail> hashMap = mapOfSupportMails.get(lang);
        if (hashMap == null && !mapOfSupportMails.isEmpty())
        {
            Entry entry = mapOfSupportMails.entrySet().iterator().next();
            hashMap = (Map<String, SupportMail>) entry.getValue();
        }
        return hashMap;
    }

    @JsonIgnore
    public String getRegionPickerLevel()
    {
        return regionPickerLevel;
    }

    /**
     * Clears both required fields first, so a missing android object or a missing required key
     * leaves them null. required_message is read only when required is present, while
     * info_page_url is read on its own. If any step throws, for instance on a null jsonNode, the
     * catch fills whichever of requiredAppVersion and requiredMessage is still null: an empty
     * AppVersion or an empty string. After a failure neither is null.
     */
    @JsonProperty("app_version")
    public void setAppVersion(JsonNode jsonNode)
    {
        requiredAppVersion = null;
        requiredMessage = null;
        try
        {
            JsonNode androidNode = jsonNode.get("android");
            if (androidNode != null && androidNode.has("required"))
            {
                requiredAppVersion = new AppVersion(androidNode.get("required").textValue());
                if (androidNode.has("required_message"))
                {
                    requiredMessage = androidNode.get("required_message").textValue();
                }
            }
            if (androidNode != null && androidNode.has("info_page_url"))
            {
                infoPageUrl = androidNode.get("info_page_url").textValue();
            }
            return;
        }
        catch (Exception e)
        {
            if (requiredAppVersion == null)
            {
                requiredAppVersion = new AppVersion("");
            }
            if (requiredMessage == null)
            {
                requiredMessage = "";
            }
        }
    }

    /**
     * Replaces any previous map. Each JSON field name maps to AdLayoutType.getEnumFromHeader of
     * its value's text. textValue is null for non-text values, so such a field passes null to
     * getEnumFromHeader.
     */
    @JsonProperty("ad_detail_layout_map")
    public void setDetailLayoutMap(JsonNode jsonNode)
    {
        detailLayoutMap = new HashMap<>();
        Iterator<Entry<String, JsonNode>> fields = jsonNode.fields();
        while (fields.hasNext())
        {
            Entry<String, JsonNode> field = fields.next();
            detailLayoutMap.put(field.getKey(), AdLayoutType.getEnumFromHeader(field.getValue().textValue()));
        }
    }

    /**
     * Rebuilds the map from an array of lang/etags objects and skips elements that lack either
     * key. A repeated lang replaces the earlier inner map. Example: lang pt with two etags, one
     * with path /a and one with only url u, yields pt mapped to the keys /a and u.
     */
    @JsonProperty("prefetches")
    public void setMapOfPrefetches(ArrayList<JsonNode> prefetches)
    {
        ObjectMapper mapper = JsonMapper.getInstance();
        mapOfPrefetches = new HashMap<>();
        for (JsonNode prefetchJsonNode : prefetches)
        {
            if (prefetchJsonNode.has("lang") && prefetchJsonNode.has("etags"))
            {
                String lang = prefetchJsonNode.get("lang").textValue();
                mapOfPrefetches.put(lang, new HashMap<String, Prefetch>());
                // The shared mapper from JsonMapper converts the etags node directly into a typed
                // Prefetch list.
                ArrayList<Prefetch> prefetchList = mapper.convertValue(prefetchJsonNode.get("etags"), mapper.getTypeFactory().constructCollectionType(ArrayList.class, Prefetch.class));
                for (Prefetch prefetch : prefetchList)
                {
                    if (prefetch.path != null)
                    {
                        mapOfPrefetches.get(lang).put(prefetch.path, prefetch);
                    } else
                    {
                        mapOfPrefetches.get(lang).put(prefetch.url, prefetch);
                    }
                }
            }
        }
    }

    /**
     * Same shape as setMapOfPrefetches, with pages keyed by StaticPage id. The LinkedHashMap keeps
     * page order, and a repeated id overwrites the value but keeps its first position.
     */
    @JsonProperty("static_pages")
    public void setMapOfStaticPages(ArrayList<JsonNode> staticPages)
    {
        ObjectMapper mapper = JsonMapper.getInstance();
        mapOfStaticPages = new HashMap<>();
        for (JsonNode staticPageNode : staticPages)
        {
            if (staticPageNode.has("lang") && staticPageNode.has("pages"))
            {
                String lang = staticPageNode.get("lang").textValue();
                mapOfStaticPages.put(lang, new LinkedHashMap<String, StaticPage>());
                ArrayList<StaticPage> staticPageList = mapper.convertValue(staticPageNode.get("pages"), mapper.getTypeFactory().constructCollectionType(ArrayList.class, StaticPage.class));
                for (StaticPage staticPage : staticPageList)
                {
                    mapOfStaticPages.get(lang).put(staticPage.id, staticPage);
                }
            }
        }
    }

    /**
     * Same shape again, with mail entries keyed by SupportMail id; a repeated lang or id replaces
     * the earlier one.
     */
    @JsonProperty("support_mail")
    public void setMapOfSupportMails(ArrayList<JsonNode> supportMails)
    {
        ObjectMapper mapper = JsonMapper.getInstance();
        mapOfSupportMails = new HashMap<>();
        for (JsonNode supportMailNode : supportMails)
        {
            if (supportMailNode.has("lang") && supportMailNode.has("mail"))
            {
                String lang = supportMailNode.get("lang").textValue();
                mapOfSupportMails.put(lang, new HashMap<String, SupportMail>());
                ArrayList<SupportMail> supportMailList = mapper.convertValue(supportMailNode.get("mail"), mapper.getTypeFactory().constructCollectionType(ArrayList.class, SupportMail.class));
                for (SupportMail supportMail : supportMailList)
                {
                    mapOfSupportMails.get(lang).put(supportMail.id, supportMail);
                }
            }
        }
    }

    /**
     * Android's Parcelable contract needs this static CREATOR; it hands each Parcel to the private
     * constructor.
     */
    public static Creator<ConfigApiModel> CREATOR = new Creator<ConfigApiModel>()
    {
        @Override
        public ConfigApiModel createFromParcel(Parcel in)
        {
            return new ConfigApiModel(in);
        }

        @Override
        public ConfigApiModel[] newArray(int size)
        {
            return new ConfigApiModel[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone would misread every
     * later field.
     */
    private ConfigApiModel(Parcel in)
    {
        ParcelReader reader = new ParcelReader(in);
        mapOfPrefetches = reader.readParcelableMapMap(Prefetch.class);
        mapOfStaticPages = reader.readParcelableMapMap(StaticPage.class);
        requiredAppVersion = reader.readParcelable(AppVersion.class);
        configTtl = reader.readInt();
        requiredMessage = reader.readString();
        regionPickerLevel = reader.readString();
        mediaConfig = reader.readParcelable(MediaConfig.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags).writeParcelableMapMap(mapOfPrefetches).writeParcelableMapMap(mapOfStaticPages).writeParcelable(requiredAppVersion).writeInt(configTtl).writeString(requiredMessage).writeString(regionPickerLevel).writeParcelable(mediaConfig);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final String PERSISTENT_ID = "config";
}
