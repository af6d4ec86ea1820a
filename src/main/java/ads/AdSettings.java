/*
 * Two Boolean keys read through MobileAdsConfig's flags; until a value is set, Flags.get returns
 * their false defaults.
 */
package ads;

/**
 * The settings that choose the executor ad work runs on; both are off by default.
 */
public final class AdSettings {

    public static final ConfigKey<Boolean> USE_PRIMARY_EXECUTOR = new ConfigKey<>("use_primary_executor", false);
    public static final ConfigKey<Boolean> USE_SECONDARY_EXECUTOR = new ConfigKey<>("use_secondary_executor", false);

    private AdSettings() {
    }
}
