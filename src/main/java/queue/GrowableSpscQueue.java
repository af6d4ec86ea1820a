package queue;

import io.reactivex.internal.util.Pow2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.internal.fuseable.SimplePlainQueue;

/**
 * SPSC queue made of fixed-size buffers chained together. When a buffer is full, the producer
 * links a new one instead of failing, so offer always returns true. Each buffer has capacity + 1
 * slots, and the last slot holds the link to the next buffer.
 */
public final class GrowableSpscQueue<T> implements SimplePlainQueue<T> {

    // Upper bound for how far the producer looks ahead for free slots
    public static final int maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public static final Object jumpSentinel = new Object();

    /** The producer's current index. */
    public final AtomicLong producerIndex;

    /**
     * The producer's lookahead index; slots below it are known to be free.
     */
    public long producerLimit;

    public final int producerMask;
    public AtomicReferenceArray<Object> producerBuffer;

    /** The consumer's current index. */
    public final AtomicLong consumerIndex;
    public final int consumerMask;

    public AtomicReferenceArray<Object> consumerBuffer;

    /** The maximum number of elements to look ahead when producer has to check availability. */
    public int lookAheadStep;

    /**
     * Construct a new instance with specified capacity.
     *
     * @param capacity The capacity of the queue.
     */
    public GrowableSpscQueue(int capacity) {
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();

        // At least 8; for example, 3 becomes 8.
        capacity = Math.max(8, capacity);

        capacity = Pow2.roundToPowerOfTwo(capacity);
        // One extra slot holds the link to the next buffer
        producerBuffer = new AtomicReferenceArray<>(capacity + 1);
        producerMask = capacity - 1;
        // For example, capacity 16 gives a step of 4.
        lookAheadStep = Math.min(capacity/  4, maxLookAheadStep);

        consumerBuffer = producerBuffer;
        consumerMask = producerMask;
        // With mask 15 the limit is 14, so indexes 0 to 13 are written without checking any slot.
        producerLimit = consumerMask - 1;

        producerIndex.lazySet(0L);
    }

    @Override
    public boolean offer(T element) {
        Objects.requireNonNull(element, "Null is not a valid element");
        AtomicReferenceArray<Object> buffer = this.producerBuffer;
        long producerIndex = this.producerIndex.get();
        final int mask = producerMask;
        int offset = (int) producerIndex & mask;

        // Below the limit the slot is known to be free.
        if (producerIndex < this.producerLimit) {
            buffer.lazySet(offset, element); // StoreStore
            this.producerIndex.lazySet(producerIndex + 1L); // StoreStore
            return true;
        }

        final long lookAheadElementIndex = producerIndex + lookAheadStep;
        if (null == buffer.get((int) lookAheadElementIndex & mask)) {
            // The slot lookAheadStep ahead is free, so the slots up to it can be written without checking
            this.producerLimit = lookAheadElementIndex - 1L;

            buffer.lazySet(offset, element); // StoreStore
            this.producerIndex.lazySet(producerIndex + 1L); // StoreStore

            return true;
        }

        // Writes here only if the following slot is also free, keeping one empty slot between
        // producer and consumer.
        long nextIndex = producerIndex + 1L;
        if (null == buffer.get((int) nextIndex & mask)) {
            buffer.lazySet(offset, element); // StoreStore
            this.producerIndex.lazySet(nextIndex); // StoreStore
            return true;
        }

        // The buffer is full: continue in a new buffer of the same size,
        // linked from the last slot of the current one
        int newBufferSize = buffer.length();
        // Same length as the old buffer (capacity + 1), so the masks stay valid. The queue grows
        // by chaining, not by doubling.
        AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<>(newBufferSize);
        producerBuffer = newBuffer;
        this.producerLimit = producerIndex + mask - 1L;

        // The element goes at the same offset, which is where the consumer reads after the jump.
        newBuffer.lazySet(offset, element);

        // Link new buffer from latest
        int nextIndexOffset = buffer.length() - 1;
        // The link is stored before the sentinel, so a consumer that sees the sentinel also finds
        // the link.
        buffer.lazySet(nextIndexOffset, newBuffer);

        // The sentinel tells the consumer to continue in the linked buffer
        buffer.lazySet(offset, jumpSentinel);
        this.producerIndex.lazySet(nextIndex);

        return true;
    }

    @Override
    public T poll() {
        AtomicReferenceArray<Object> buffer = consumerBuffer;
        long consumerIndex = this.consumerIndex.get();
        int mask = consumerMask;
        int offset = (int) consumerIndex & mask;
        Object e = buffer.get(offset);
        // The producer continued in a new buffer from this slot on
        boolean isNextBuffer = e == jumpSentinel;
        // Regular element: clear the slot, then advance the index.
        if (null != e && !isNextBuffer) {
            buffer.lazySet(offset, null); // StoreStore

            this.consumerIndex.lazySet(consumerIndex +1 );

            return (T) e;
        } else if (isNextBuffer) {
            // The last slot holds the link to the next buffer
            int nextBufferReferenceIndex = mask + 1;
            AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) buffer.get(nextBufferReferenceIndex);
            // drop the old buffer's link to the next one
            buffer.lazySet(nextBufferReferenceIndex, null);
            consumerBuffer = nextBuffer;
            // Read the same offset in the next buffer, where the producer placed the element.
            e = nextBuffer.get(offset);

            if (e != null) {
                nextBuffer.lazySet(offset, null);
                this.consumerIndex.lazySet(consumerIndex + 1L);
            }
        }
        return (T) e;
    }

    @Override
    public boolean isEmpty() {
        // Both indices count across all buffers, not per buffer.
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(T first, T second) {
        return offer(first) && offer(second);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
        }
    }
}
