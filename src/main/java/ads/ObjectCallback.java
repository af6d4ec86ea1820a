/*
 * Callback taking one object of any type and returning nothing.
 */
package ads;

/**
 * Called with one object.
 */
public interface ObjectCallback {

    void run(Object object);
}
