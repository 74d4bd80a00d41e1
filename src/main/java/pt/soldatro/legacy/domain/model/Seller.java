/*
 * Holds a single name string, which is assigned through its setter.
 */
package pt.soldatro.legacy.domain.model;

public class Seller {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

}
