/*
 * Sequential reader: every read starts at position and advances it by the bytes consumed, so reads
 * must come in the order the values were written.
 */
package ads;

/**
 * Reads big-endian values from a byte array, moving position past what it reads.
 */
public final class ByteReader {

    public final byte[] data;
    /**
     * Index of the next byte to read; it starts at 0 and, being public, can be set to skip or
     * rewind.
     */
    public int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates the left call first, so the first byte becomes the high one: bytes 0x12
        // 0x34 give 0x1234.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        // Widening to long before the shift keeps the top bit from making the value negative:
        // bytes FF FF FF FF give 4294967295, not -1.
        return ((long) readUnsignedShort() << 16) | readUnsignedShort();
    }

    /**
     * Reads a number coded like a UTF-8 character, stretched to at most 7 bytes (36 bits): the
     * first byte's leading ones give the byte count, and each following byte is 10xxxxxx. A
     * malformed value throws NumberFormatException, with position left where it was.
     */
    public long readUtf8Long() {
        int first = data[position] & 0xFF;
        int length = 0;
        for (int mask = 0x80; mask != 0 && (first & mask) != 0; mask >>= 1) {
            length++;
        }
        // A length of 1 means the first byte is itself a 10xxxxxx continuation byte; 0xFF counts
        // eight ones and is rejected too.
        if (length == 1 || length > 7) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + first);
        }
        if (length == 0) {
            position++;
            return first;
        }
        // Example: bytes 0xC3 0xA9 give length 2, keep 0xC3 & 0x1F = 3, then (3 << 6) | 0x29 =
        // 233, and position moves by 2.
        long value = first & (0x7F >> length);
        for (int i = 1; i < length; i++) {
            int next = data[position + i] & 0xFF;
            if ((next & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + next);
            }
            value = (value << 6) | (next & 0x3F);
        }
        position += length;
        return value;
    }
}
