/*
 * Parses service-location record data: three unsigned 16-bit fields (priority, weight, port) in
 * that order, then a target name read by DnsNameReader. The getters expose these values, and
 * toString gives a compact form.
 */
package app.dns;

import java.io.DataInputStream;
import java.io.IOException;

import app.dnsnames.DnsNameReader;

public class SrvRecord implements Record{
    protected int priority;
    protected int weight;
    protected int port;
    protected String target;

    /**
     * The reads must stay in wire order because the stream is consumed sequentially; each
     * readUnsignedShort gives a value from 0 to 65535.
     */
    public void readFrom(DataInputStream dataInputStream, byte[] itemsNameCache, int dataLength) throws IOException {
        this.priority = dataInputStream.readUnsignedShort();
        this.weight = dataInputStream.readUnsignedShort();
        this.port = dataInputStream.readUnsignedShort();
        this.target = DnsNameReader.readName(dataInputStream, itemsNameCache);
    }

    public String getTarget() {
        return this.target;
    }

    public int getPort() {
        return this.port;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getWeight() {
        return this.weight;
    }

    public String toString() {
        return "SRV " + this.target + ":" + this.port + " p:" + this.priority + " w:" + this.weight;
    }
}
