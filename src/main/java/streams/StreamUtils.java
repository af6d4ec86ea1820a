package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Byte stream helpers for the request and response bodies.
 */
public class StreamUtils {

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        // Copies until read reports the end of the stream with -1. Neither stream is closed or
        // flushed here; that is left to the caller.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /**
     * Decompresses a gzip stream; throws when the input is not gzip.
     */
    public static void gunzip(InputStream in, OutputStream out) throws IOException {
        // The GZIPInputStream constructor reads the gzip header at once and throws a ZipException,
        // which is an IOException, on non-gzip input.
        copy(new GZIPInputStream(in), out);
    }
}
