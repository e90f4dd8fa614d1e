package counters;

import java.util.concurrent.atomic.AtomicInteger;

/** A thread-safe counter that starts at the given value. */
public final class Counter extends AtomicInteger {

    public Counter(int start) {
        super(start);
    }
}
