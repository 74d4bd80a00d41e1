package integration;

import app.integration2.IntegrationIcon;

import java.util.List;

/**
 * Defines an interface for the things that can provide actions.
 */
public interface ActionProvider {

    /**
     * This can return null
     */
    List<IntegrationIcon> getActions();
}
