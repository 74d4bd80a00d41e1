/*
 * Declares an empty public class with no members.
 */
package pt.soldatro.legacy.tracking.main;

public class TagName {}
