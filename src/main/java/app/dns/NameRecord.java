/*
 * Parses record data made of one domain name, decoded by DnsNameReader, and prints it in quotes;
 * NS and PTR records reuse it.
 */
package app.dns;

import java.io.DataInputStream;
import java.io.IOException;

import app.dnsnames.DnsNameReader;

public class NameRecord implements Record{
    protected String name;

    public void readFrom(DataInputStream dataInputStream, byte[] itemsNameCache, int dataLength) throws IOException {
        this.name = DnsNameReader.readName(dataInputStream, itemsNameCache);
    }

    public String toString() {
        return "to \"" + this.name + "\"";
    }
}
