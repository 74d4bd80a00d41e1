/*
 * Bus event carrying one integer error code and no other data.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class ConfigNetworkErrorMessage implements Message {

    private final int errorCode;

    public ConfigNetworkErrorMessage(int errorCode){
        this.errorCode = errorCode;
    }

}
