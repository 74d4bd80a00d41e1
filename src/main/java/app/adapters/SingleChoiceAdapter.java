/*
 * Adds the calls a hierarchical picker needs to the single-selection base: a title, checking for
 * and moving to a parent level, per-row marking, long-press handling, and saving a row's code into
 * a Bundle. CategoryAdapter implements them.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class SingleChoiceAdapter<DataModel, SelectionModel, V extends View>
        extends ChoiceAdapterBase<DataModel, SelectionModel, V> {

    public abstract boolean selectParent();

    public abstract String getTitle();

    public SingleChoiceAdapter(Context context) {
        super(context);
    }

    public abstract boolean hasParent();

    /**
     * @param position Position, in terms of the list view
     */
    public abstract boolean isItemSelected(int position);

    public abstract boolean onItemLongClick(V view, int position, long id);

    public abstract void saveItemCode(int position, String parameter, Bundle bundle);
}
