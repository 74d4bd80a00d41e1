/*
 * An empty marker interface that any type can implement without adding members.
 */
package pt.soldatro.buyoptionsshared.models

interface ReceiptTab
