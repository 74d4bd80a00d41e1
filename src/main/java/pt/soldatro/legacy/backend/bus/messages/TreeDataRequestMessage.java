/*
 * Requests tree data at a load depth: level 2 reads as deep, 1 as shallow and 0 as none, and any
 * other level matches no predicate.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class TreeDataRequestMessage implements Message {
    private int level;

    public TreeDataRequestMessage(int level) {
        this.level = level;
    }

    public boolean isDeepLoad() {
        return level == 2;
    }

    public boolean isShallowLoad() {
        return level == 1;
    }

    public boolean isNoLoad() {
        return level == 0;
    }
}
