/*
 * Parses mail-exchange record data: an unsigned 16-bit priority, then a domain name decoded by
 * DnsNameReader with the shared itemsNameCache passed along; toString shows both.
 */
package app.dns;

import java.io.DataInputStream;
import java.io.IOException;

import app.dnsnames.DnsNameReader;

public class MxRecord implements Record{
    protected int priority;
    protected String exchange;

    public void readFrom(DataInputStream dataInputStream, byte[] itemsNameCache, int dataLength) throws IOException {
        this.priority = dataInputStream.readUnsignedShort();
        this.exchange = DnsNameReader.readName(dataInputStream, itemsNameCache);
    }

    public String toString() {
        return "MX " + this.exchange + " p:" + this.priority;
    }
}
