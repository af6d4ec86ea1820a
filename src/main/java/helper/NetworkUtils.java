/*
 * Gathers static helpers: choosing an executor from configuration flags, checking a frame header
 * at a reader's position field by field, set hashing and bulk removal, and byte-rate strings from
 * device traffic counters. isValidFrame calls readValue and blockSize, which read further bytes
 * from the same reader in header order. The speed methods share the last* and *Delta fields, so
 * each call measures from the previous one of the same direction, and the first compares against
 * zero, averaging over all traffic since boot.
 */
package helper;

import android.net.TrafficStats;
import android.os.SystemClock;

import ads.AdExecutors;
import ads.AdSettings;
import ads.ByteReader;
import ads.CodecUtil;
import ads.ConfigKey;
import ads.CountingCollection;
import ads.ListeningExecutor;
import ads.MobileAdsConfig;
import ads.SampleHolder;
import ads.StreamInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public class NetworkUtils {
    public static long txDelta = 0;
    public static long rxDelta = 0;
    public static long lastTxBytes = 0;
    public static long lastRxBytes = 0;
    public static long lastTxTime = 0;
    public static long lastRxTime = 0;
    public static final NetworkUtils INSTANCE = new NetworkUtils();

    /**
     * The primary flag is checked first, so it wins when both flags are set; with neither set the
     * fallback executor is returned.
     */
    public static ListeningExecutor selectExecutor() {
        ConfigKey<Boolean> primaryFlag = AdSettings.USE_PRIMARY_EXECUTOR;
        MobileAdsConfig config = MobileAdsConfig.instance;
        if (config.flags.get(primaryFlag).booleanValue()) {
            return AdExecutors.primary;
        }
        ConfigKey<Boolean> secondaryFlag = AdSettings.USE_SECONDARY_EXECUTOR;
        if (config.flags.get(secondaryFlag).booleanValue()) {
            return AdExecutors.secondary;
        }
        return AdExecutors.fallback;
    }

    /**
     * Reads the header in field order and returns false at the first mismatch; the reader is left
     * past whatever was read, also on false, and sampleNumber is set once readValue succeeds.
     */
    public static boolean isValidFrame(ByteReader buffer, StreamInfo config, int syncWord, SampleHolder sampleNumber) {
        int oldPos = buffer.position;
        long headerLong = buffer.readUnsignedInt();
        // The top 16 bits must equal syncWord, so the variable-block flag below is in effect the
        // low bit of syncWord.
        if ((headerLong >>> 16) != syncWord) {
            return false;
        }
        boolean variableBlockSize = ((headerLong >>> 16) & 1) == 1;
        int blockSizeId = (int) ((headerLong >> 12) & 0xF);
        int sampleRateId = (int) ((headerLong >> 8) & 0xF);
        int channelMode = (int) ((headerLong >> 4) & 0xF);
        int bitsPerSampleId = (int) ((headerLong >> 1) & 0x7);
        // Channel modes 0 to 7 mean mode + 1 channels, e.g. mode 1 needs 2 channels; modes 8 to 10
        // require exactly 2 channels; 11 to 15 are rejected.
        if (!(channelMode > 7 ? (channelMode <= 10 && config.channels == 2) : channelMode == config.channels - 1)) {
            return false;
        }
        if (bitsPerSampleId != 0 && bitsPerSampleId != config.bitsPerSampleKey) {
            return false;
        }
        if ((headerLong & 1) == 1) {
            return false;
        }
        if (!readValue(buffer, config, variableBlockSize, sampleNumber)) {
            return false;
        }
        int blockSize = blockSize(buffer, blockSizeId);
        boolean basicCheck = blockSize != -1 && blockSize <= config.maxBlockSize;
        if (!basicCheck) {
            return false;
        }
        int sampleRate = config.sampleRate;
        // Rate id 0 accepts the config rate; 1 to 11 must equal sampleRateKey; 12 reads a byte in
        // kHz (44 gives 44000); 13 reads a short in Hz; 14 a short in tens of Hz; 15 is rejected.
        if (sampleRateId != 0) {
            if (sampleRateId <= 11) {
                if (sampleRateId != config.sampleRateKey) {
                    return false;
                }
            } else if (sampleRateId == 12) {
                if (buffer.readUnsignedByte() * 1000 != sampleRate) {
                    return false;
                }
            } else if (sampleRateId <= 14) {
                int sr = buffer.readUnsignedShort();
                if (sampleRateId == 14) {
                    sr *= 10;
                }
                if (sr != sampleRate) {
                    return false;
                }
            } else {
                return false;
            }
        }
        int crc = buffer.readUnsignedByte();
        byte[] bytes=buffer.data;
        int off=oldPos;
        // len spans from the start of the header up to, not including, the CRC byte just read: if
        // the header with its CRC byte is 6 bytes long, len is 5.
        int len= buffer.position - oldPos - 1;
        // CRC-8 over the header bytes, excluding the CRC byte itself
        int computed = 0;
        for (int i = oldPos; i < off + len; i++) {
            computed = CodecUtil.crc8Table[(computed ^ (bytes[i] & 0xFF))];
        }
        boolean crcValid = crc == computed;
        return crcValid;
    }
    /**
     * With variableBlockSize the value is kept as is; otherwise it is scaled by maxBlockSize,
     * e.g. 3 * 4096 = 12288. A NumberFormatException from the read gives false.
     */
    public static boolean readValue(ByteReader buffer, StreamInfo config, boolean variableBlockSize, SampleHolder sampleNumber){
        try{
            long utf8Value = buffer.readUtf8Long();
            sampleNumber.value = variableBlockSize ? utf8Value : utf8Value * config.maxBlockSize;
            return true;
        }catch(NumberFormatException ignored){
            return false;
        }
    }
    /**
     * Id 1 is 192; 2 to 5 give 576 to 4608; 8 to 15 give 256 to 32768; 6 and 7 read a byte or
     * short plus one; 0 gives -1. Subtraction binds tighter than <<, so the shift is by id - 2 or
     * id - 8.
     */
    public static int blockSize(ByteReader buffer, int blockSizeId){
        if(blockSizeId == 6){
            return buffer.readUnsignedByte() + 1;
        }else if(blockSizeId == 7){
            return buffer.readUnsignedShort() + 1;
        }else if(blockSizeId == 1){
            return 192;
        }else if(blockSizeId >= 2 && blockSizeId <= 5){
            return 576 << blockSizeId - 2;
        }else if(blockSizeId >= 8 && blockSizeId <= 15){
            return 256 << blockSizeId - 8;
        }else{
            return -1;
        }
    }
    /**
     * Sums element hash codes with null as 0, so the result does not depend on iteration order and
     * int overflow simply wraps.
     */
    public static int setHashCode(Set<?> s) {
        int hashCode = 0;
        for (Object o : s) {
            hashCode +=
                    o != null ? o.hashCode() : 0;
        }
        return hashCode;
    }
    public static boolean removeAllFrom(Set<?> set, Iterator<?> iterator) {
        boolean changed = false;
        while (iterator.hasNext()) {
            changed |= set.remove(iterator.next());
        }
        return changed;
    }
    public static boolean removeAllOf(Set<?> set, Collection<?> collection) {
        Objects.requireNonNull(collection);
        // A CountingCollection is replaced by its elements() view before the size test.
        if (collection instanceof CountingCollection) {
            collection = ((CountingCollection) collection).elements();
        }
        if (collection instanceof Set && collection.size() > set.size()) {
            // iterate the smaller set and drop what the larger one contains
            Iterator<?> iterator = set.iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                if (collection.contains(iterator.next())) {
                    iterator.remove();
                    changed = true;
                }
            }
            return changed;
        }
        return removeAllFrom(set, collection.iterator());
    }

    /**
     * Uses binary steps of 1024 and two decimals in the default locale, so 1536 gives "1.50KB" or
     * "1,50KB" depending on locale; negative input returns a fixed message instead of a size.
     */
    public static String formatBytes(long bytes) {
        if (bytes < 0) {
            return "shouldn't be less than zero!";
        } else if (bytes < 1024) {
            return String.format(
                    java.util.Locale.getDefault(), "%.2fB", (double) bytes);
        } else if (bytes < 1048576) {
            // 1024 * 1024 = 1048576
            return String.format(java.util.Locale.getDefault(),
                    "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1073741824) {
            // 1024 * 1024 * 1024 = 1073741824
            return String.format(java.util.Locale.getDefault(),
                    "%.2fMB",
                    bytes / 1048576.0);
        } else {
            return String.format(java.util.Locale.getDefault(),
                    "%.2fGB",
                    bytes / 1073741824.0);
        }
    }
    public static String getRxSpeed() {
        long total = TrafficStats.getTotalRxBytes();
        long time = SystemClock.elapsedRealtime();

        rxDelta = total - lastRxBytes;

        String speed = "";
        if (time - lastRxTime != 0) {
            // Bytes per second from a millisecond interval with integer division, e.g. 5000 bytes
            // over 2000 ms is 2500, shown as "2.44KB/s".
            speed = formatBytes(rxDelta * 1000 / (time - lastRxTime)) + "/s";
        } else {
            // A zero interval returns early without updating lastRxBytes or lastRxTime, so the
            // next call still measures from the earlier sample.
            return "0 m/s";
        }

        lastRxBytes = total;
        lastRxTime = time;

        return speed;
    }

    public static String getTxSpeed() {
        long total = TrafficStats.getTotalTxBytes();
        long time = SystemClock.elapsedRealtime();

        txDelta = total - lastTxBytes;

        String speed = "";
        if (time - lastTxTime != 0) {
            speed = formatBytes(txDelta * 1000 / (time - lastTxTime)) + "/s";
        } else {
            return "0 m/s";
        }

        lastTxBytes = total;
        lastTxTime = time;

        return speed;
    }
}
