/*
 * Holds a public, shared lookup from the input-type names used by text parameter views to Android
 * InputType bit flags; subclasses supply createView.
 */
package pt.soldatro.common.legacy.ui.factories;

import android.text.InputType;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractTextParameterViewFactory implements ParameterViewFactory {

    /**
     * Each value ORs an input class with flags, so "digits" allows decimals and "text_all_caps"
     * forces capitals; an unknown name gets null from get.
     */
    public static final Map inputTypes = new HashMap<String, Integer>() {
        {
            put("text", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
            put("integer", InputType.TYPE_CLASS_NUMBER);
            put("digits", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            put("text_all_caps", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
    };

}
