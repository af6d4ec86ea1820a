/*
 * Example: holding a, a and b, size is 3 while elements() is {a, b}.
 */
package ads;

import java.util.Collection;
import java.util.Set;

/**
 * A collection that may hold an element several times; elements() has each distinct one once.
 */
public interface CountingCollection<E> extends Collection<E> {

    Set<E> elements();
}
