/*
 * Holds a product's identity, descriptive texts and its lists of prices and labels, filled through
 * setters only. The lists are stored as given, so a caller that changes a list afterwards changes
 * the product too.
 */
package pt.soldatro.legacy.domain.model;

import java.util.List;

/**
 * A product with its prices and labels.
 */
public class ProductModel {
    private String id;
    private String label;
    private String type;
    private String efficiency;
    private String name;
    private String description;
    /**
     * Null until setPriceList runs, so an empty list and a missing one stay apart.
     */
    private List<PriceModel> priceList;
    private List<LabelModel> labelList;

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEfficiency(String efficiency) {
        this.efficiency = efficiency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPriceList(List<PriceModel> priceList) {
        this.priceList = priceList;
    }

    public void setLabelList(List<LabelModel> labelList) {
        this.labelList = labelList;
    }
}
