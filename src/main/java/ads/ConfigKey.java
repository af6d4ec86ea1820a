/*
 * An immutable name and default; Flags stores and finds values by name.
 */
package ads;

/**
 * A named setting with its default value.
 */
public final class ConfigKey<T> {

    public final String name;
    public final T defaultValue;

    public ConfigKey(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
