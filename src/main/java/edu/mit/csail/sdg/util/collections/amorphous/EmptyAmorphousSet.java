/*
 * Empty set served as one shared instance through emptyAmorphousSet. AbstractSet builds contains,
 * equals and hashCode from the zero size and the empty iterator, so this set equals any empty Set,
 * and add throws.
 */
package edu.mit.csail.sdg.util.collections.amorphous;

import edu.mit.csail.sdg.util.collections.Iterators;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * An empty, unmodifiable set.
 */
public final class EmptyAmorphousSet<T> extends AbstractSet<T> {

    // One shared instance serves every element type, because it never holds an element.
    private static final EmptyAmorphousSet EMPTY_SET = new EmptyAmorphousSet();

    private EmptyAmorphousSet () {
    }

    @SuppressWarnings("unchecked")
    public static <T> EmptyAmorphousSet<T> emptyAmorphousSet() {
        // The unchecked cast cannot yield a wrongly typed element, because the set never holds
        // one.
        return EMPTY_SET;
    }

    public Iterator<T> iterator() {
        return Iterators.empty();
    }

    public int size() {
        return 0;
    }
}
