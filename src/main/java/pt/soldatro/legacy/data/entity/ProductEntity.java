/*
 * One product read by Jackson: id, label, type, efficiency, name and description strings, plus a
 * list of PriceEntity prices and a list of LabelEntity labels, with unknown JSON keys ignored.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ProductEntity {

    /**
     * id is kept as a string and is not parsed to a number.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("label")
    private String label;
    @JsonProperty("type")
    private String type;
    @JsonProperty("efficiency")
    private String efficiency;
    @JsonProperty("name")
    private String name;
    /**
     * The JSON key long_description is stored as description; this class has no separate short
     * description.
     */
    @JsonProperty("long_description")
    private String description;
    /**
     * Both lists stay null, not empty, when their keys are absent, so callers that iterate them
     * must check for null first.
     */
    @JsonProperty("prices")
    private List<PriceEntity> priceList;
    @JsonProperty("label_list")
    private List<LabelEntity> labelList;

    // Getters.

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getEfficiency() {
        return efficiency;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<PriceEntity> getPriceList() {
        return priceList;
    }

    public List<LabelEntity> getLabelList() {
        return labelList;
    }
}
