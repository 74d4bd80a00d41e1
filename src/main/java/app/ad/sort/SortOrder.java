/*
 * Sort choices for ad lists. Each one carries the string returned by getType, for example
 * PRICE_ASC for PriceAsc.
 */
package app.ad.sort;

public enum SortOrder {
    PubDateDesc("PUB_DATE_DESC"),

    PubDateAsc("PUB_DATE_ASC"),

    PriceDesc("PRICE_DESC"),

    PriceAsc("PRICE_ASC"),

    Expiring("EXPIRING_SOON");

    private final String type;



    SortOrder(String param) {
        this.type = param;
    }

    public final String getType() {
        return this.type;
    }
}
