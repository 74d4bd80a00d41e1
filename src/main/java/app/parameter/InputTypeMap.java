package app.parameter;

import java.util.HashMap;
import java.util.Map;

public abstract class InputTypeMap implements ParameterBinderFactory {

    // Android input type flags for each parameter input kind
    public static final Map<String, Integer> INPUT_TYPES = new HashMap<String, Integer>() {
        {
            put("text", 65537);
            put("integer", 2);
            put("digits", 8194);
            put("text_all_caps", 69633);
        }
    };
}
