/*
 * Parses a region tree JSON response with Jackson's streaming parser and stores one DbRegionNode
 * per region through the region DAO, plus one root node. parse holds a class-wide lock and skips
 * the work when the etag for regions_data is already stored. Otherwise it deletes all regions and
 * the old etag, parses, and records the new etag last. parseRegionRoot hands the locations array
 * to parseRegionArray, which numbers each element and calls parseRegion. Nested locations are
 * buffered and parsed recursively, with each region's filter value serving as the parent of its
 * children.
 */
package pt.soldatro.legacy.database.parsers;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.util.TokenBuffer;

import java.io.IOException;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.database.dao.EtagDao;
import pt.soldatro.legacy.database.dao.RegionDao;
import pt.soldatro.legacy.database.vo.DbETags;
import pt.soldatro.legacy.database.vo.DbRegionNode;
import pt.soldatro.legacy.utils.JsonMapper;

public class RegionsApiResponseParser extends AbstractApiResponseParser {
    /**
     * Assigned at the start of parse and used by the parsing methods.
     */
    private RegionDao regionDao;
    private EtagDao etagDao;

    /**
     * Expects jp on the region's START_OBJECT; order is the region's index within its array.
     */
    private void parseRegion(JsonParser jp, String parent, Integer order) throws IOException {
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new IOException("Expected " + JsonToken.START_OBJECT + " but got " + jp.getCurrentToken());
        }

        // Copy of the nested locations array. It is parsed after the loop because the children's
        // parent is this region's filter value, which may appear later in the object.
        TokenBuffer subLocations = null;
        String locationFilter = "";
        String locationLabel = "";
        String locationAllLabel = "";
        String locationParent = parent;
        String locationKey = "";
        String locationCode = "";
        Integer numChildren = 0;

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();

            if ("locations".equals(name)) {
                jp.nextToken();
                subLocations = new TokenBuffer(null, false);
                subLocations.copyCurrentStructure(jp);
            }

            if ("filter_value".equals(name)) {
                jp.nextToken();
                // filter_value must be an object here; this is checked before parseFilterValue
                // reads it.
                if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
                    throw new IOException("Expected " + JsonToken.START_OBJECT + " but got " + jp.getCurrentToken() + " with name " + jp.getCurrentName());
                }

                locationFilter = parseFilterValue(jp);
            }

            if ("label".equals(name)) {
                jp.nextToken();
                locationLabel = jp.getValueAsString(locationLabel);
            }

            if ("key".equals(name)) {
                jp.nextToken();
                locationKey = jp.getValueAsString(locationKey);
            }

            if ("code".equals(name)) {
                jp.nextToken();
                locationCode = jp.getValueAsString(locationCode);
            }

            if ("all_label".equals(name)) {
                jp.nextToken();
                locationAllLabel = jp.getValueAsString(locationAllLabel);
            }

            if ("children".equals(name)) {
                jp.nextToken();
                numChildren = jp.getValueAsInt(numChildren);
            }
        }

        if (subLocations != null) {
            // Children are inserted before this region, with this region's filter string as their
            // parent.
            parseRegionArray(subLocations.asParser(), locationFilter);
        }

        DbRegionNode region = new DbRegionNode(locationFilter, locationParent, locationKey, locationCode, locationLabel, locationAllLabel, numChildren, order);
        regionDao.insert(region);
    }

    /**
     * Unlike the category parser, a non-array value is only logged and the method returns without
     * throwing.
     */
    private void parseRegionArray(JsonParser jp, String parent) throws IOException {
        if (jp.nextToken() != JsonToken.START_ARRAY) {
            Log.d("RegionApiResponseParser", "Error: root should be array: quiting parser.");
            return;
        }

        // Positions count from 0 in array order, e.g. the third element gets order 2.
        int i = 0;
        while (jp.nextToken() != JsonToken.END_ARRAY) {
            parseRegion(jp, parent, i);
            i++;
        }
    }

    private void parseRegionRoot(byte[] data) throws IOException {
        JsonParser jp = JsonMapper.getInstance().getFactory().createParser(data);

        try {
            if (jp.nextToken() != JsonToken.START_OBJECT) {
                throw new IOException("Expected " + JsonToken.START_OBJECT + " but got " + jp.getCurrentToken());
            }

            String regionAllLabel = "";
            Integer regionChildren = 0;

            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String name = jp.getCurrentName();

                // Top-level regions get the empty string as parent, which matches the root node's
                // empty filter value.
                if ("locations".equals(name))
                    parseRegionArray(jp, "");

                if ("startup_level".equals(name)) {
                    jp.nextToken();
                    // the startup level is read but not used
                    jp.getValueAsString();
                }

                if ("all_label".equals(name)) {
                    jp.nextToken();
                    regionAllLabel = jp.getValueAsString(regionAllLabel);
                }

                if ("children".equals(name)) {
                    jp.nextToken();
                    regionChildren = jp.getValueAsInt(regionChildren);
                }
            }

            // The root node has an empty filter, the string null as its parent, the all label as
            // both its labels, and order 0.
            DbRegionNode region = new DbRegionNode("", "null", "", "", regionAllLabel, regionAllLabel, regionChildren, 0);
            regionDao.insert(region);
        } finally {
            jp.close();
        }
    }

    @Override
    public String getDataKey() {
        return "regions_data";
    }

    /**
     * Each response gets a new parser, and both request stacks fetch the same prefetch: the parses
     * take turns on the class, so the second finds the first one's etag and keeps its rows.
     */
    @Override
    public void parse(final byte[] responseBody, final String etag) {
        synchronized (RegionsApiResponseParser.class) {
        regionDao = ServiceLocator.getDaoManager().getRegionDao();
        etagDao = ServiceLocator.getDaoManager().getEtagDao();

        // An etag already stored for regions_data means nothing is deleted or parsed.
        if (!etagDao.hasEtag(getDataKey(), etag)) {
            try {
                etagDao.deleteByResource(getDataKey());
                // Every region row is removed, not only those of one key. The new etag is inserted
                // only after parsing returns, so a failed parse leaves no etag and the same etag
                // is parsed again next time.
                regionDao.deleteAll();
                parseRegionRoot(responseBody);
                final DbETags dbEtag = new DbETags(getDataKey(), etag);
                etagDao.insert(dbEtag);
            } catch (Exception e) {
                // Failures are printed and not rethrown, so callers never see them.
                e.printStackTrace();
            }
        }
        }
    }
}
