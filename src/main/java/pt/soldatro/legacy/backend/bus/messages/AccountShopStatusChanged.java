/*
 * Bus event carrying a shop status. The no-argument constructor leaves status null rather than
 * picking a value.
 */
package pt.soldatro.legacy.backend.bus.messages;

public class AccountShopStatusChanged implements Message {

    public enum Status {
        REQUESTING,
        READY,
        NOT_FOUND
    }

    public Status status;

    public AccountShopStatusChanged(){
        this(null);
    }

    public AccountShopStatusChanged(Status status){
        this.status = status;
    }
}
