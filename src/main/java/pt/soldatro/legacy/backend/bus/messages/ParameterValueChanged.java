/*
 * Message pairing the parameter container from before a change with the one after it, both set
 * once in the constructor.
 */
package pt.soldatro.legacy.backend.bus.messages;

import pt.soldatro.legacy.backend.containers.ParametersContainer;

public class ParameterValueChanged implements Message {
    private ParametersContainer oldParameters;
    private ParametersContainer newParameters;

    public ParameterValueChanged(ParametersContainer oldParameters, ParametersContainer newParameters) {
        this.oldParameters = oldParameters;
        this.newParameters = newParameters;
    }
}
