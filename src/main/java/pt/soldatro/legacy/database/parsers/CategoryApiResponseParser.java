/*
 * Parses a category tree JSON response with Jackson's streaming parser and writes one Category2
 * row per node through the category DAO, all under a storage key that each subclass supplies.
 * parse holds a class-wide lock and skips the work when the etag is already stored. Otherwise it
 * clears the old rows, walks the root object and records the etag last. parseCategoryRoot hands
 * the top-level categories array to parseCategoryArray, which calls parseCategory for each
 * element. parseCategory buffers nested arrays and recurses, so children are inserted before their
 * parent. The DAO fields are assigned only in parse, so the parsing methods rely on it running
 * first.
 */
package pt.soldatro.legacy.database.parsers;

import android.graphics.Color;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.util.TokenBuffer;

import java.io.IOException;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.database.dao.CategoryDao;
import pt.soldatro.legacy.database.dao.EtagDao;
import app.model.Category2;
import pt.soldatro.legacy.database.vo.DbETags;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.utils.JsonMapper;

/**
 * Subclasses supply the storage key, which serves as the root row's id, the parent of top-level
 * categories and the prefix of every category id.
 */
public abstract class CategoryApiResponseParser extends AbstractApiResponseParser {
    /**
     * Assigned at the start of parse and read by parseCategory and parseCategoryRoot.
     */
    private CategoryDao categoryDao;
    private EtagDao etagDao;

    /**
     * Expects the parser to sit just before an array, either on a field name or at the start of a
     * buffered copy. nextToken must yield START_ARRAY or an IOException ends the parse. Each
     * element's START_OBJECT is left current for parseCategory.
     */
    private void parseCategoryArray(JsonParser jp, String parent, int color) throws IOException {
        if (jp.nextToken() != JsonToken.START_ARRAY) {
            throw new IOException("Expected " + JsonToken.START_ARRAY + " but got " + jp.getCurrentToken());
        }
        while (jp.nextToken() != JsonToken.END_ARRAY)
            parseCategory(jp, parent, color);
    }

    private void parseCategory(JsonParser jp, String parent, int color) throws IOException {
        // The id starts as the storage key and gets the code appended below, e.g. key
        // category_data with code cars gives category_datacars.
        String categoryId = getStorageKey();
        String categoryParent = parent;
        Boolean autoSubject = false;
        String categoryCode = "";
        String categoryFilter = "";
        String categoryIcon = "";
        String categoryLabel = "";
        String categoryAllLabel = "";
        // Zero means no color was given; see the inheritance step below.
        int categoryColor = 0;
        // Holds a copy of the nested categories array, so it can be parsed after this object's own
        // fields, once the final id and color are known.
        TokenBuffer subCategories = null;
        int numberImages = 0;
        String regionPickerLevel = "";
        String minLocation = "";

        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new IOException("Expected " + JsonToken.START_OBJECT + " but got " + jp.getCurrentToken() + " with name " + jp.getCurrentName());
        }

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();

            // check for sub categories
            if ("categories".equals(name)) {
                jp.nextToken();
                subCategories = new TokenBuffer(null, false);
                // copyCurrentStructure consumes the whole array from jp, so the outer loop resumes
                // at the next field name.
                subCategories.copyCurrentStructure(jp);
            }

            if ("auto_subject_s".equals(name)) {
                jp.nextToken();
                autoSubject = jp.getValueAsBoolean();
            }

            if ("code".equals(name)) {
                jp.nextToken();
                categoryCode = jp.getValueAsString(categoryCode);
            }

            if ("filter_value".equals(name)) {
                jp.nextToken();
                categoryFilter = parseFilterValue(jp);
            }

            if ("icon".equals(name)) {
                jp.nextToken();
                categoryIcon = jp.getValueAsString(categoryIcon);
            }

            if ("color".equals(name)) {
                jp.nextToken();
                String colorString = jp.getValueAsString();
                if (colorString != null) {
                    // Values without a leading # get one so Color.parseColor accepts them, e.g.
                    // ff0000 becomes #ff0000.
                    if (colorString.charAt(0) != '#') {
                        colorString = '#' + colorString;
                    }
                    categoryColor = Color.parseColor(colorString);
                }
            }

            if ("label".equals(name)) {
                jp.nextToken();
                categoryLabel = jp.getValueAsString(categoryLabel);
            }

            if ("min_location".equals(name)) {
                jp.nextToken();
                minLocation = jp.getValueAsString(minLocation);
            }

            if ("all_label".equals(name)) {
                jp.nextToken();
                categoryAllLabel = jp.getValueAsString(categoryAllLabel);
            }

            if ("max_images".equals(name)) {
                jp.nextToken();
                numberImages = jp.getValueAsInt(numberImages);
            }

            if ("region_picker_level".equals(name)) {
                jp.nextToken();
                regionPickerLevel = jp.getValueAsString(regionPickerLevel);
            }
        }

        // With no explicit filter_value, a filter is built from the code under the key category. A
        // category with neither keeps an empty filter.
        if (TextUtils.isEmpty(categoryFilter) && !TextUtils.isEmpty(categoryCode)) {
            Identifier id = new Identifier();
            id.keys.add("category");
            id.values.add(categoryCode);
            categoryFilter = id.toString();
        }

        // a category without its own color inherits the parent's
        if (categoryColor != 0) {
            color = categoryColor;
        }

        // Children below receive this full id as their parent, but their own ids are also built
        // from the storage key plus their code, not from this id.
        if (!TextUtils.isEmpty(categoryCode)) {
            categoryId = categoryId + categoryCode;
        }

        if (subCategories != null) {
            // Children are parsed and inserted before this category's own row, each taking the
            // resolved color unless it sets its own.
            parseCategoryArray(subCategories.asParser(), categoryId, color);
        }

        // The row holds the final color, which is the inherited one when categoryColor stayed 0.
        Category2 category = new Category2(categoryId, getStorageKey(), autoSubject, categoryCode, categoryFilter, categoryIcon, categoryLabel, categoryAllLabel, minLocation, color, numberImages, regionPickerLevel, categoryParent);
        categoryDao.insert(category);
    }

    /**
     * Reads the response's top-level object, inserting the category tree as it goes and one root
     * row at the end; the parser is closed even on failure.
     */
    private void parseCategoryRoot(byte[] data) throws IOException {
        JsonParser jp = new JsonMapper().createParser(data);

        try {
            if (jp.nextToken() != JsonToken.START_OBJECT) {
                throw new IOException("Expected " + JsonToken.START_OBJECT + " but got " + jp.getCurrentToken());
            }

            Boolean autoSubject = false;
            // Opaque default grey, replaced only by a non-white color from all_categories.
            int color = 0xffcccccc;
            String regionPickerLevel = "";
            String icon = "";
            String label = "";
            String allLabel = "";

            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String name = jp.getCurrentName();

                if ("categories".equals(name)) {
                    // Top-level categories get the color read so far, so if all_categories comes
                    // after categories in the JSON they receive the default grey.
                    parseCategoryArray(jp, getStorageKey(), color);
                }

                if ("all_categories".equals(name)) {
                    if (jp.nextToken() != JsonToken.START_OBJECT) {
                        throw new IOException("Expected " + JsonToken.START_OBJECT + " but got " + jp.getCurrentToken());
                    }

                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        name = jp.getCurrentName();

                        if ("color".equals(name)) {
                            jp.nextToken();
                            String colorString = jp.getValueAsString();
                            if (colorString != null) {
                                if (colorString.charAt(0) != '#') {
                                    colorString = '#' + colorString;
                                }
                                color = Color.parseColor(colorString);

                                // white is replaced by the default grey
                                if (color == 0xffffffff)
                                    color = 0xffcccccc;
                            }
                        }

                        if ("icon".equals(name)) {
                            jp.nextToken();
                            icon = jp.getValueAsString(icon);
                        }

                        if ("label".equals(name)) {
                            jp.nextToken();
                            // A label inside all_categories sets both the label and the all label;
                            // a later top-level all_label field then overrides the all label.
                            label = allLabel = jp.getValueAsString(label);
                        }
                    }
                }

                if ("all_label".equals(name)) {
                    jp.nextToken();
                    allLabel = jp.getValueAsString(allLabel);
                }

                if ("region_picker_level".equals(name)) {
                    jp.nextToken();
                    regionPickerLevel = jp.getValueAsString(regionPickerLevel);
                }

                if ("auto_subject_s".equals(name)) {
                    jp.nextToken();
                    autoSubject = jp.getValueAsBoolean(autoSubject);
                }
            }

            // The root row uses the storage key as both id and storage key, with empty code,
            // filter and parent and zero images.
            Category2 category = new Category2(getStorageKey(), getStorageKey(), autoSubject, "", "", icon, label, allLabel, "", color, 0, regionPickerLevel, "");
            categoryDao.insert(category);
        } finally {
            jp.close();
        }
    }

    /**
     * parse checks the etag under this key but deletes and inserts it under getDataKey, so the two
     * must return the same value for the skip to work.
     */
    protected abstract String getStorageKey();

    /**
     * Each response gets a new parser, and both request stacks fetch the same prefetch: the parses
     * take turns on the class, so the second finds the first one's etag and keeps its rows.
     */
    @Override
    public void parse(final byte[] responseBody, final String etag) {
        synchronized (CategoryApiResponseParser.class) {
        // The DAOs are fetched here on each call, before the parsing methods that use them.
        categoryDao = ServiceLocator.getDaoManager().getCategoryDao();
        etagDao = ServiceLocator.getDaoManager().getEtagDao();

        // An etag already stored for this key means the data is unchanged, so nothing is deleted
        // or parsed.
        if (!etagDao.hasEtag(getStorageKey(), etag)) {
            try {
                // The old etag and rows are dropped first. The new etag is inserted only after
                // parseCategoryRoot returns, so a failed parse leaves no etag and the next
                // response with that etag is parsed again.
                etagDao.deleteByResource(getDataKey());
                categoryDao.deleteByParent(getStorageKey());
                parseCategoryRoot(responseBody);
                final DbETags dbEtag = new DbETags(getDataKey(), etag);
                etagDao.insert(dbEtag);
            } catch (Exception e) {
                // Any failure, such as an unexpected token or a bad color, is printed and not
                // rethrown, so callers never see it.
                e.printStackTrace();
            }
        }
        }
    }
}
