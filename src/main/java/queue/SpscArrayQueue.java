package queue;

import io.reactivex.internal.util.Pow2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.internal.fuseable.SimplePlainQueue;

/**
 * Single-producer single-consumer ring buffer. A null slot means free, so null elements are
 * rejected. Only one thread may call offer and only one thread may call poll.
 */
public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements SimplePlainQueue<E> {

    // Upper bound for how far the producer looks ahead for free slots
    public static final Integer maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    /** The index mask (length - 1). */
    public final int mask;

    /** The producer's current index. */
    public final AtomicLong producerIndex;

    /**
     * The producer's lookahead index; slots below it are known to be free.
     */
    public long producerLimit;

    /** The consumer's current index. */
    public final AtomicLong consumerIndex;

    /** The maximum number of elements to look ahead when producer has to check availability. */
    public final int lookAheadStep;

    /**
     * Construct a new instance with specified capacity.
     *
     * @param capacity The capacity of the queue.
     */
    public SpscArrayQueue(int capacity) {
        super(Pow2.roundToPowerOfTwo(capacity));
        mask = length() - 1;
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // Based on the requested capacity, not length(). For example, capacity 16 gives a step of
        // 4. The system property caps it, at 4096 by default.
        lookAheadStep = Math.min(capacity/ 4, maxLookAheadStep);
    }

    @Override
    public boolean offer(E element) {
        Objects.requireNonNull(element, "Null is not a valid element");
        long producerIndex = this.producerIndex.get();
        int offset = (int) producerIndex & mask;

        // Past the known-free range, probe the slot lookAheadStep ahead. The consumer empties
        // slots in order, so if that slot is null, every slot before it is free too. Otherwise
        // only the current slot is checked.
        if (producerIndex >= this.producerLimit) {
            long lookAheadElementIndex = producerIndex + lookAheadStep;
            if (null == get(((int) lookAheadElementIndex) & mask)) {
                producerLimit = lookAheadElementIndex;
            } else if (null != get(offset)) {
                // full and cannot grow
                return false;
            }
        }

        // The element is stored before the index advances, so isEmpty never counts an element
        // whose slot is still null.
        lazySet(offset, element); // StoreStore
        this.producerIndex.lazySet(producerIndex + 1L); // StoreStore

        return true;
    }

    @Override
    public E poll() {
        long consumerIndex = this.consumerIndex.get();
        int offset = (int) consumerIndex & mask;
        // This loads element at offset
        E element = get(offset);
        if (null == element) {
            return null;
        }

        this.consumerIndex.lazySet(consumerIndex + 1);
        // Ordered write of null tells the producer that this slot is empty
        lazySet(offset, null);
        return element;
    }

    @Override
    public boolean isEmpty() {
        // A snapshot only; the other thread may change either index right after the read.
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(E first, E second) {
        return offer(first) && offer(second);
    }

    @Override
    public void clear() {
        // Stops only when a poll returns null and both indices match.
        while (poll() != null || !isEmpty()) {
        }
    }
}
