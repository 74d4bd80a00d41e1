/*
 * Holds one product price with its label, currency and two int amounts, price and value; fields
 * are only set here and default to 0 or null.
 */
package pt.soldatro.legacy.domain.model;

/**
 * One price of a product.
 */
public class PriceModel {
    private int price;
    private String label;
    private String currency;
    private int value;

    public void setPrice(int price) {
        this.price = price;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
