/*
 * Pairs a model value with a display label and an optional icon string. The icon stays null when
 * the two-argument constructor is used.
 */
package app.adapters;

public class Option<Model> {

    private Model model;

    private String label;

    private String icon;

    public Option(Model model, String label) {
        this.model = model;
        this.label = label;
    }

    public Model getModel() {
        return model;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public Option(Model model, String label, String icon) {
        this(model, label);
        this.icon = icon;
    }
}
