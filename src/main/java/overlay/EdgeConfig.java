/*
 * Immutable: the single flag is set once in the constructor.
 */
package overlay;

/**
 * Whether shadow offsets follow the elevation of the ancestors.
 */
public final class EdgeConfig {

    public final boolean enabled;

    public EdgeConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
