/*
 * Mutable out-parameter: the header parser stores value here for its caller.
 */
package ads;

/**
 * Receives the sample number read from a frame header.
 */
public final class SampleHolder {

    public long value;
}
