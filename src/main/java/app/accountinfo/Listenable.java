/*
 * Declares a single setter for attaching an AccountInfoAction listener.
 */
package app.accountinfo;

public interface Listenable {
    void setListener(AccountInfoAction accountInfoAction);
}
