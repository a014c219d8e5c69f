/*
 * Checks the Iterators factories. It covers the fixed-size iterators, joining iterators and
 * iterables, and the pair iterator. Every case uses assertYields, which drains an iterator,
 * compares what it gave in order and then requires next to throw. The pair cases check stopping at
 * the shorter input and removal from both inputs.
 */
package edu.mit.csail.sdg.util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class IteratorsTest {

    /** Drains it, checks what it gave, then that it is exhausted. */
    private static void assertYields (final Iterator<?> it, final Object... expected) {
        final List<Object> got = new ArrayList<Object>();
        while (it.hasNext()) {
            got.add(it.next());
        }
        assertEquals(Arrays.asList(expected), got);
        // A drained iterator must throw on next rather than return null, so an iterator that
        // yields null elements can still be told apart from an exhausted one.
        assertThrows(NoSuchElementException.class, it::next);
    }

    @Test
    public void smallIteratorsYieldTheirElementsInOrder() {
        assertYields(Iterators.empty());
        // Null elements must be yielded like any other value, and the cast makes null a single
        // element rather than a null array.
        assertYields(Iterators.singleton(null), (Object) null);
        assertYields(Iterators.doubleton("a", null), "a", null);
        assertYields(Iterators.tripleton("a", "b", "c"), "a", "b", "c");
        assertThrows(UnsupportedOperationException.class, () -> Iterators.empty().remove());
        assertThrows(UnsupportedOperationException.class, () -> Iterators.singleton("a").remove());
    }

    @Test
    public void joiningIteratorsKeepOrder() {
        assertYields(Iterators.append("a", Arrays.asList("b", "c").iterator()), "a", "b", "c");
        // Appending to an empty iterator yields only the added element.
        assertYields(Iterators.append("a", Iterators.<String>empty()), "a");
        assertYields(Iterators.concatenate(Iterators.singleton("a"), Iterators.doubleton("b", "c")), "a", "b", "c");
        assertYields(Iterators.concatenate(Arrays.asList("a"), Arrays.asList("b")).iterator(), "a", "b");
        assertYields(Iterators.append("a", Arrays.asList("b")).iterator(), "a", "b");
        // The iterable wraps one iterator, so a second call to iterator() returns the same, now
        // spent, iterator, as the next assertion checks.
        final Iterable<String> once = Iterators.iterable(Iterators.doubleton("a", "b"));
        assertYields(once.iterator(), "a", "b");
        assertFalse(once.iterator().hasNext());
    }

    @Test
    public void joiningIteratorsRefuseNullWhenMade() {
        // Null inputs must fail when the iterator is built, not later on first use.
        assertThrows(NullPointerException.class, () -> Iterators.append("a", (Iterator<String>) null));
        assertThrows(NullPointerException.class, () -> Iterators.concatenate(null, Iterators.empty()));
        assertThrows(NullPointerException.class, () -> Iterators.concatenate(Iterators.empty(), null));
    }

    @Test
    public void pairStopsAtTheShorterInput() {
        final List<String> firsts = Arrays.asList("a", "b", "c");
        final List<Integer> seconds = Arrays.asList(1, 2, 3, 4, 5);
        final Iterator<Pair<String, Integer>> pairs = Iterators.pair(firsts, seconds).iterator();
        // firsts has 3 elements and seconds has 5, so exactly three pairs come back and the extra
        // seconds 4 and 5 are never paired.
        for (int k = 0; k < 3; k++) {
            final Pair<String, Integer> p = pairs.next();
            assertEquals(firsts.get(k), p.getFirst());
            assertEquals(seconds.get(k), p.getSecond());
        }
        assertFalse(pairs.hasNext());
    }

    @Test
    public void pairRemoveRemovesFromBoth() {
        final List<String> l1 = new ArrayList<String>(Arrays.asList("a", "b"));
        final List<Integer> l2 = new ArrayList<Integer>(Arrays.asList(1, 2, 3));
        // Built over the lists' own iterators, so removing a pair must remove the current element
        // of each: l1 loses "a" and l2 loses 1.
        final Iterator<Pair<String, Integer>> pairs = Iterators.pair(l1.iterator(), l2.iterator());
        pairs.next();
        pairs.remove();
        assertEquals(Arrays.asList("b"), l1);
        assertEquals(Arrays.asList(2, 3), l2);
    }
}
