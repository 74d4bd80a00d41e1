/*
 * Reads a 16-byte IPv6 address from record data and renders it as eight colon-separated
 * hexadecimal groups.
 */
package app.dns;

import java.io.DataInputStream;
import java.io.IOException;

public class Ipv6Record implements Record{
    private byte[] address;

    @Override
    public void readFrom(DataInputStream dataInputStream, byte[] itemsNameCache, int dataLength) throws IOException {
        this.address = new byte[16];
        dataInputStream.readFully(this.address);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.address.length; i += 2) {
            if (i != 0) {
                sb.append(':');
            }
            // Each group joins two bytes big-endian and drops leading zeros, so bytes 0x0d,0xb8
            // give "db8"; runs of zero groups are not shortened.
            sb.append(Integer.toHexString((((this.address[i] & 255) << 8) + (this.address[i + 1] & 255))));
        }
        return sb.toString();
    }
}
