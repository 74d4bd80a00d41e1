/*
 * Checked exception holding an int code, taken from the constructor argument or set to -1 when
 * none is given; the message is optional and independent of the code.
 */
package app.conversation.exceptions;

public class ErrorCodeException extends Exception {

  private final int errorCode;

  public ErrorCodeException() {
    this.errorCode = -1;
  }

  public ErrorCodeException(String msg) {
    super(msg);
    this.errorCode = -1;
  }

  public ErrorCodeException(String msg, int errorCode) {
    super(msg);
    this.errorCode = errorCode;
  }

  public ErrorCodeException(int errorCode) {
    this.errorCode = errorCode;
  }
}
