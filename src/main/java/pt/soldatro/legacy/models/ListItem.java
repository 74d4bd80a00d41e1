package pt.soldatro.legacy.models;

/**
 * One row that a list manager hands out: the model at a position of its list.
 */
public class ListItem<T> {

    private int index;
    private T model;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
