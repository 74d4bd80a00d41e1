package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a product's "label_list": a code and its label.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class LabelEntity {

    @JsonProperty("code")
    private String code;
    @JsonProperty("label")
    private String label;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
