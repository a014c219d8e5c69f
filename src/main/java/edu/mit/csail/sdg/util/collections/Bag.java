package edu.mit.csail.sdg.util.collections;

import java.util.Collection;
import java.util.Set;

/**
 * A collection that may hold an element several times.
 */
public interface Bag<T> extends Collection<T> {

    /** Returns how many times e occurs in this bag, or 0 if it does not. */
    public int count (final Object e);

    /** Returns the distinct elements of this bag. */
    public Set<T> uniqueSet();
}
