/*
 * Configures a Jackson ObjectMapper, shares one lazily created instance, and loads Android raw
 * resources as UTF-8 JSON into a given class. parseFromResId reads the text through getJson,
 * parses it with the shared instance, and rethrows any I/O or parse failure as an unchecked
 * RuntimeException.
 */
package pt.soldatro.legacy.utils;

import android.content.Context;
import android.content.res.Resources;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import app.config.EnvironmentHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Objects;

public class JsonMapper extends ObjectMapper {
    private static JsonMapper instance;

    public JsonMapper() {

        /* ignore unknown properties */
        Objects.requireNonNull(EnvironmentHolder.getEnvironment());
        // Construction throws NullPointerException unless EnvironmentHolder already holds an
        // environment. The settings then accept JSON fields the target class lacks, expect no
        // wrapping root name, omit null map entries and allow serializing objects with no
        // properties.
        this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        this.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);

        this.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);

        this.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    }

    public static JsonMapper getInstance() {
        if (null==instance) {
            instance = new JsonMapper();
        }
        return instance;
    }

    private String getJson(Context context, int resId) throws IOException {
        Resources resources = context.getResources();

        InputStream raw = resources.openRawResource(resId);

        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(raw, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            raw.close();
        }

        return writer.toString();
    }

    @Override
    public JsonParser createParser(byte[] content) throws IOException {
        // Each call builds a new mapper and uses its parser factory rather than this instance's.
        return new JsonMapper().getFactory().createParser(content);
    }

    public <T> T parseFromResId(Context context, int resId, Class<T> valueType) {
        try {
            return JsonMapper.getInstance().readValue(getJson(context, resId), valueType);
        } catch (IOException e) { throw new RuntimeException(e); }
    }
}
