/*
 * Contract each record type implements to parse its own data from a stream.
 */
package app.dns;

import java.io.DataInputStream;
import java.io.IOException;

public interface Record {
    void readFrom(DataInputStream dataInputStream, byte[] itemsNameCache, int dataLength) throws IOException;
}
