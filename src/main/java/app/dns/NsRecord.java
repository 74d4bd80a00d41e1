/*
 * Name-server record; parsing and printing come entirely from NameRecord.
 */
package app.dns;

public class NsRecord extends NameRecord{
}
