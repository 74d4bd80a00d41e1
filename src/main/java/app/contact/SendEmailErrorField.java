/*
 * Identifies which input, name, message or phone, a send-email error concerns.
 */
package app.contact;

public enum SendEmailErrorField {
    Name,

    Message,

    Phone;
}
