/*
 * Bus event holding the given ad list by reference in a raw ArrayList.
 */
package pt.soldatro.legacy.backend.bus.messages;

import java.util.ArrayList;

import pt.soldatro.legacy.models.submodels.Ad;

public class MultipleAdsMessage implements Message {
    private ArrayList ads;

    public MultipleAdsMessage(ArrayList<Ad> ads) {
        this.ads = ads;
    }
}
