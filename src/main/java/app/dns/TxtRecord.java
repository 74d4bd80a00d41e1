/*
 * Holds the raw text-record data of the declared length and splits it into length-prefixed
 * segments. toString joins them with " / " and wraps the result in quotes.
 */
package app.dns;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TxtRecord implements Record{
    protected byte[] data;

    public void readFrom(DataInputStream dataInputStream, byte[] itemsNameCache, int dataLength) throws IOException {
        this.data = new byte[dataLength];
        dataInputStream.readFully(this.data);
    }

    public List<byte[]> getSegments() {
        List<byte[]> segments = new ArrayList<>();
        int pos = 0;
        while (pos < this.data.length) {
            int pos2 = pos + 1;
            // Each segment is one length byte (0 to 255) followed by that many bytes; for example,
            // data {2,'h','i',1,'x'} yields the segments "hi" and "x".
            int segmentSize = this.data[pos] & 255;
            pos = pos2 + segmentSize;
            segments.add(Arrays.copyOfRange(this.data, pos2, pos));
        }
        return segments;
    }

    public String joinSegments() {
        StringBuilder sb = new StringBuilder();
        StringBuilder stringBuilder;
        List<byte[]> segments = getSegments();
        int i = 0;
        // The loop appends every segment except the last with a separator, and the last is added
        // afterward so there is no trailing " / ". No segments gives an empty string.
        while (i < segments.size() - 1) {
            sb.append(new String(segments.get(i)));
            sb.append(" / ");
            i++;
        }
        stringBuilder = sb;
        if (i < segments.size()) {
            stringBuilder.append(new String(segments.get(i)));
        }
        return sb.toString();
    }

    public String toString() {
        return '\"' + joinSegments() + '\"';
    }
}
