/*
 * Callback that receives a selected option as an int value.
 */
package app.zalroren;

public interface OptionListener {
    void onOptionSelected(int option_value);
}
