/*
 * Enum with two constants, FILTERING and AD_INSERTION, and no other members.
 */
package pt.soldatro.legacy.config;

public enum ParameterPurpose {

    FILTERING, AD_INSERTION;
}
