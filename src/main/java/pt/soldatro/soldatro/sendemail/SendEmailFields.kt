/*
 * Form fields that a rejected send can report back as invalid.
 */
package pt.soldatro.soldatro.sendemail

enum class SendEmailFields {
    Name, Message, Phone
}
