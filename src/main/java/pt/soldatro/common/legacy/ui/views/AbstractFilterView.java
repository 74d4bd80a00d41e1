package pt.soldatro.common.legacy.ui.views;

/**
 * Abstract class with no members, so subclasses supply all behaviour.
 */
public abstract class AbstractFilterView {
}
