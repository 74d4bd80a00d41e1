package app.adapters;

import android.content.Context;
import android.view.View;

import pt.soldatro.legacy.utils.TypedViewHolder;

/**
 * Base class for fields that present a list of options. One can be selected as the value.
 *
 * @param <DataModel>  The Java model of the data
 * @param <SelectionModel>    The Java model type of the value
 * @param <V>          Type of view that holds the data, example: CheckBox, RadioButton, Button...
 */
public abstract class ChoiceAdapterBase<DataModel, SelectionModel, V extends View>
        extends ItemListAdapter<DataModel, SelectionModel, TypedViewHolder> {

    /**
     * The value that is selected
     */
    protected SelectionModel selection;

    public ChoiceAdapterBase(Context context) {
        super(context);
    }

    /**
     * Null until setSelection succeeds.
     */
    public SelectionModel getSelection() {
        return selection;
    }

    /**
     * Sets the currently selected item in the list. The {@link #selection} is updated. A
     * {@link RuntimeException} is thrown if the value is not in the list of choices
     *
     * @param selection The value of the item to be selected
     */
    public void setSelection(SelectionModel selection) {
        // The value is checked before assignment, so a rejected value leaves the previous
        // selection in place.
        if (!items.contains(selection)) {
            throw new RuntimeException("The value \"" + selection
                    + "\" is not included in the choices");
        }

        // Only the field is updated. No list refresh is triggered here.
        this.selection = selection;
    }
}
