/*
 * Lists parameter kinds as bare constants, with no fields or methods.
 */
package pt.soldatro.legacy.tracking;

public enum Parameter {
    AD,
    SEARCH_PARAMETERS,
    AD_DETAILS,
    DELETE_REASON,
    INSERTION_REQUEST,
    ERROR,
    ACCOUNT,
    PAGE,
}
