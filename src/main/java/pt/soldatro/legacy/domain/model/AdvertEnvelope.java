/*
 * Groups an advert's details with a channel string, an AdCountsModel stored as the contact, the
 * filter ranges and a reference string. Each part is assigned through its own setter.
 */
package pt.soldatro.legacy.domain.model;

public class AdvertEnvelope {

    private String channel;
    private AdvertDetails advert;
    private AdCountsModel contact;
    private FilterRanges ranges;
    private String reference;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAdvert(AdvertDetails advert) {
        this.advert = advert;
    }

    public void setContact(AdCountsModel contact) {
        this.contact = contact;
    }

    public void setRanges(FilterRanges ranges) {
        this.ranges = ranges;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

}
