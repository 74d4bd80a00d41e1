/*
 * Result2 holding text set through the chainable setText; getText returns null until then.
 */
package app.analytics;

public class TextResult implements Result2 {

    private CharSequence text;

    public TextResult setText(String s) {
        this.text = s;
        return this;
    }

    public CharSequence getText() {
        return text;
    }
}
