/*
 * Immutable: all five values are final and set only by the constructor, which takes them in field
 * order, so a frame header can be checked against fixed stream properties.
 */
package ads;

/**
 * What a frame header is checked against: the stream's channel count, its bits-per-sample and
 * sample-rate codes, its sample rate in Hz and its largest block size.
 */
public final class StreamInfo {

    public final int channels;
    public final int bitsPerSampleKey;
    public final int sampleRate;
    public final int sampleRateKey;
    public final int maxBlockSize;

    public StreamInfo(int channels, int bitsPerSampleKey, int sampleRate, int sampleRateKey, int maxBlockSize) {
        this.channels = channels;
        this.bitsPerSampleKey = bitsPerSampleKey;
        this.sampleRate = sampleRate;
        this.sampleRateKey = sampleRateKey;
        this.maxBlockSize = maxBlockSize;
    }
}
