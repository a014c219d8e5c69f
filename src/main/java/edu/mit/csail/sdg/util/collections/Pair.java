/*
 * Holds two values, fixed at construction and possibly null, which are read back through getFirst
 * and getSecond.
 */
package edu.mit.csail.sdg.util.collections;

/**
 * Two values held together, as Iterators.pair yields them.
 */
public final class Pair<E, F> {

    private final E first;
    private final F second;

    public Pair (final E first, final F second) {
        this.first = first;
        this.second = second;
    }

    public E getFirst() {
        return first;
    }

    public F getSecond() {
        return second;
    }
}
