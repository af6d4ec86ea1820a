package app.bytes.io;

import java.util.Arrays;

/**
 * Byte string that reads directly from a Buffer's segment arrays instead of copying them. A
 * segment holds no bytes of its own; most operations either walk the segments or flatten into a
 * plain ByteString first.
 */
public final class SegmentedByteString extends ByteString {
  public final transient byte[][] segments;
  // First half: cumulative end offset of each segment; second half: start position inside each segment's data.
  public final transient int[] directory;

  /**
   * Covers the first byteCount bytes of buffer, which must hold at least that many bytes.
   */
  public SegmentedByteString(Buffer buffer, int byteCount) {
    super(null);

    // Walk through the buffer to count how many segments we'll need.
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    int offset = 0;
    int segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      // An empty segment would add a duplicate end offset to the directory, and segmentIndex could
      // then land on a segment with no bytes.
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos"); // Empty segment. This should not happen!
      }
      offset += (s.limit - s.pos);
      segmentCount++;
    }

    // Walk through the buffer again to assign segments and build the directory.
    segments = new byte[segmentCount][];
    directory = new int[segmentCount * 2];
    offset = 0;
    segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      segments[segmentCount] = s.data;
      offset += (s.limit - s.pos);
      // The last segment may hold bytes past byteCount. Clamping keeps the final end offset equal
      // to byteCount, so size() reports exactly byteCount.
      offset = (offset > byteCount) ? byteCount : offset; // Despite sharing more bytes, only report having up to byteCount.
      directory[segmentCount] = offset;
      directory[segments.length + segmentCount] = s.pos;
      // The data array is now referenced by this string as well as by the buffer, so the segment
      // is flagged shared.
      s.shared = true;
      segmentCount++;
    }
  }

  @Override
  public String utf8() {
    return toByteString().utf8();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      return that.size() == size() && rangeEquals(0, that, 0, size());
    }
    return false;
  }

  @Override
  public byte getByte(int pos) {
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
    int segment = segmentIndex(pos);
    // The string position where this segment starts. For segments of 3 and 5 bytes, pos 4 is in
    // segment 1, which starts at 3, so it reads index segmentPos + 1 of that segment.
    int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
    int[] directory = this.directory;
    byte[][] segments = this.segments;
    int segmentPos = directory[segments.length + segment];
    return segments[segment][pos - segmentOffset + segmentPos];
  }

  @Override
  public int hashCode() {
    int result = hash;
    // A hash of 0 means not computed yet. Content whose hash really is 0 is recomputed on every
    // call.
    if (result != 0) return result;
    // Starts at 1 and multiplies by 31 per byte, the same formula as Arrays.hashCode over the
    // flattened bytes.
    result = 1;

    byte[][] segments = this.segments;
    int[] directory = this.directory;
    int segmentOffset = 0;

    for (int i = 0, count = segments.length; i < count; i++) {
      byte[] segment = segments[i];
      int segmentPos = directory[count + i];
      int segmentSize = directory[i] - segmentOffset;

      for (int j = segmentPos, limit = segmentPos + segmentSize; j < limit; j++) {
        result = 31 * result + segment[j];
      }

      segmentOffset += segmentSize;
    }

    hash = result;
    return result;
  }

  @Override
  public String base64() {
    return toByteString().base64();
  }

  @Override
  public byte[] toByteArray() {
    return flatten();
  }

  @Override
  public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    if (offset < 0 || offset > size() - byteCount) return false;

    int segment = segmentIndex(offset);
    while (byteCount > 0) {
      int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
      // This is directory[segment] - offset, the bytes left in this segment from offset. With ends
      // [3, 8], offset 2 and byteCount 4, the first step compares 1 byte, then 3 from segment 1.
      int segmentSize = Math.min(byteCount, (directory[segment] - segmentOffset) + segmentOffset - offset);
      int segmentPos = directory[segments.length + segment];
      // After the first segment, offset equals that segment's start, so the read begins at
      // segmentPos.
      if (!other.arrayRangeEquals(otherOffset, segments[segment], segmentPos + (offset - segmentOffset), segmentSize)) {
        return false;
      }

      offset += segmentSize;
      otherOffset += segmentSize;
      byteCount -= segmentSize;
      segment++;
    }
    return true;
  }

  @Override
  public boolean arrayRangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    if (offset < 0 || offset > size() - byteCount
      || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    int nextSegmentIndex = segmentIndex(offset);
    while (byteCount > 0) {
      int segmentOffset = nextSegmentIndex == 0 ? 0 : directory[nextSegmentIndex - 1];
      int segmentSize = Math.min(byteCount, (directory[nextSegmentIndex] - segmentOffset) + segmentOffset - offset);
      int segmentPos = directory[segments.length + nextSegmentIndex];
      if (!Util.arrayRangeEquals(segments[nextSegmentIndex], segmentPos + (offset - segmentOffset),
        other, otherOffset, segmentSize)) {
        return false;
      }

      offset += segmentSize;
      otherOffset += segmentSize;
      byteCount -= segmentSize;
      nextSegmentIndex++;
    }
    return true;
  }

  @Override
  public int size() {
    return directory[segments.length - 1];
  }

  @Override
  public ByteString substring(int beginIndex, int endIndex) {
    return toByteString().substring(beginIndex, endIndex);
  }

  @Override
  public ByteString toAsciiLowercase() {
    return toByteString().toAsciiLowercase();
  }

  @Override
  public String hex() {
    return toByteString().hex();
  }

  @Override
  public void write(Buffer buffer) {
    int offset = 0;
    int segmentCount = segments.length;
    for (int s = 0; s < segmentCount; s++) {
      int pos = directory[segmentCount + s];
      int limit = directory[s];

      // The new segment points at the same array and spans this segment's limit - offset bytes,
      // starting at pos.
      Segment segment = new Segment(segments[s], pos, pos + limit - offset, true, false);
      if (buffer.head == null) {
        segment.prev = segment.next = segment;
        buffer.head = segment;
      } else {
        // head.prev is the tail of the circular list, so each segment is appended in order.
        buffer.head.prev.push(segment);
      }
      offset = limit;
    }
    // offset now equals the last end offset, which is size().
    buffer.size += offset;
  }

  public final int segmentIndex(int pos) {
    // Searching for pos + 1 finds the first segment whose end offset exceeds pos. With ends [3,
    // 8], pos 2 finds index 0, and pos 3 gives insertion point 1.
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  private Object writeReplace() {
    // Both fields are transient, so serialization writes the flattened copy instead.
    return toByteString(); // Alternative representation when serialized.
  }

  public byte[] flatten() {
    byte[] result = new byte[size()];

    int segmentOffset = 0;
    for (int s = 0, count = segments.length; s < count; s++) {
      int pos = directory[count + s];
      int limit = directory[s];
      // limit - segmentOffset is the byte count of segment s, which is already clamped for the
      // last segment.
      System.arraycopy(segments[s], pos, result, segmentOffset, limit - segmentOffset);
      segmentOffset = limit;
    }

    return result;
  }

  @Override
  public String toString() {
    return toByteString().toString();
  }

  public final ByteString toByteString() {
    return new ByteString(flatten());
  }
}
