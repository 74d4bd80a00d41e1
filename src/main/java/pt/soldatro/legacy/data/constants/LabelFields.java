/*
 * String keys for a label/code pair, the same values LocationFields uses.
 */
package pt.soldatro.legacy.data.constants;

public class LabelFields {

    public static final String FIELD_LABEL = "label";
    public static final String FIELD_CODE = "code";
}
