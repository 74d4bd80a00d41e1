/*
 * Combines change tracking over a list of child values: markChanged reaches every child, and
 * isChanged is true as soon as any child reports a change. The composite holds no state of its
 * own, so it is built with Unit and setChanged does nothing. Its state lives only in the children.
 */
package pt.soldatro.soldatro.base;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public class CompositePresenter extends ChangeTrackedValue<Unit> {
    private List<? extends ChangeTrackedValue<?>> children = CollectionsKt.emptyList();

    public CompositePresenter() {
        super(Unit.INSTANCE);
    }

    @Override
    public void markChanged() {
        Iterator<ChangeTrackedValue<?>> iterator = this.getChildren().iterator();

        while (iterator.hasNext()) {
            ChangeTrackedValue<?> child = iterator.next();
            child.markChanged();
        }

    }

    @Override
    public boolean isChanged() {
        // Stops at the first changed child; an empty list gives false.
        Iterator<ChangeTrackedValue<?>> iterator = this.getChildren().iterator();

        while (iterator.hasNext()) {
            ChangeTrackedValue<?> child = iterator.next();
            if (child.isChanged()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setChanged(boolean changed) {
    }

    public List<ChangeTrackedValue<?>> getChildren() {
        // Turns the wildcard list into the element type the loops use.
        return (List) this.children;
    }
}
