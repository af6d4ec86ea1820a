/*
 * One shared instance holds the settings in a concurrent map keyed by ConfigKey.name, so any
 * thread may read or set them.
 */
package ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current ad settings.
 */
public final class MobileAdsConfig {

    public static final MobileAdsConfig instance = new MobileAdsConfig();

    public final Flags flags = new Flags();

    /**
     * Setting values; a setting never set reads as its default.
     */
    public static final class Flags {

        private final Map<String, Object> values = new ConcurrentHashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T get(ConfigKey<T> key) {
            Object value = values.get(key.name);
            return value != null ? (T) value : key.defaultValue;
        }

        public <T> void set(ConfigKey<T> key, T value) {
            // ConcurrentHashMap rejects null values, so null removes the entry and later gets
            // return the key's default again; two keys with the same name share one stored value.
            if (value == null) {
                values.remove(key.name);
            } else {
                values.put(key.name, value);
            }
        }
    }
}
