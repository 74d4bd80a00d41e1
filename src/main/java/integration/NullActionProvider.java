/*
 * Action provider that never offers actions, returning null rather than an empty list.
 */
package integration;

import app.integration2.IntegrationIcon;

import java.util.List;

public final class NullActionProvider implements ActionProvider {

    @Override
    public List<IntegrationIcon> getActions() {
        return null;
    }

}
