/*
 * Size and iteration come straight from the backing array; the inherited add and removal through
 * the iterator throw UnsupportedOperationException.
 */
package collect;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A read-only collection over an array. toArray copies it, unless it came from a varargs call
 * and is an Object[] already.
 */
public final class ArrayCollection extends AbstractCollection<Object> {

    public final Object[] values;
    public final boolean isVarargs;

    public ArrayCollection(Object[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator<Object> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public Object[] toArray() {
        // The varargs Object[] is returned as is, so writes to the result reach values; a String[]
        // is still copied, because its class is not Object[].
        if (isVarargs && values.getClass() == Object[].class) {
            return values;
        }
        return Arrays.copyOf(values, values.length, Object[].class);
    }
}
