/*
 * Event carrying the integer id of a clicked menu item.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class MenuItemClickedMessage {
    int itemId;

    public MenuItemClickedMessage(int itemId) {
        this.itemId = itemId;
    }
}
