/*
 * An immutable wrapper of one int, set once in the constructor.
 */
package ads;

/**
 * A numbered mode.
 */
public final class Mode {

    public final int value;

    public Mode(int value) {
        this.value = value;
    }
}
