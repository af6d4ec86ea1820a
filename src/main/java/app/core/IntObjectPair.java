/*
 * Mutable holder that pairs an int type tag with an arbitrary value.
 */
package app.core;

public class IntObjectPair {
    public int type;
    public Object value;

    public IntObjectPair(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
