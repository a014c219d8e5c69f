/*
 * Builds a read-only bag from the subclass's count and uniqueSet. size adds up the counts of the
 * distinct elements. The iterator walks uniqueSet and hands back each element as many times as
 * count gives for it. Neither method keeps any state between calls, so both reflect the subclass's
 * current data.
 */
package edu.mit.csail.sdg.util.collections;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A read-only bag derived from count and uniqueSet alone. Additions are refused, as
 * AbstractCollection does.
 */
public abstract class AbstractBag<T> extends AbstractCollection<T> implements Bag<T> {

    /**
     * The sum of count(e) over uniqueSet().
     */
    public int size() {
        int size = 0;
        for (final T e : uniqueSet()) {
            size += count(e);
        }
        return size;
    }

    /**
     * Returns each element of uniqueSet() count(e) times, one after another.
     */
    public Iterator<T> iterator() {
        return new BagIterator();
    }

    // ================================================================================================================

    private final class BagIterator implements Iterator<T> {

        private final Iterator<T> elems = uniqueSet().iterator();
        private T elem;

        /** How many more times elem is owed. */
        private int left = 0;

        public boolean hasNext() {
            // Loops instead of loading one element, so elements whose count is 0 are skipped
            // rather than ending the walk early. For counts a=2, c=0, b=1 the iterator yields a,
            // a, b.
            while (left == 0 && elems.hasNext()) {
                elem = elems.next();
                left = count(elem);
            }
            return left > 0;
        }

        public T next() {
            // hasNext also moves on to the next element with a nonzero count, so it has to run
            // before left is decremented.
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            left--;
            return elem;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
