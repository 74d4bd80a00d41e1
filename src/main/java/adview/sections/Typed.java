package adview.sections;

import app.adview.sections.JaldaDorType;

/**
 * Returns the JaldaDorType that applies to the implementing object.
 */
public interface Typed {
    JaldaDorType getType();
}
