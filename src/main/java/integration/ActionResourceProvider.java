/*
 * Maps an action type to the resource ids and offset used for its bubble.
 */
package integration;

public interface ActionResourceProvider {

    int getBubbleIcon(String type);
    int getBubbleStyle(String type);
    int getBubbleOffset(String type);
}
