/*
 * Checks the SDGCollections factories and wrappers. Two small caller-defined types, a counting bag
 * and a multimap over a map of sets, are built on AbstractBag and AbstractMultiMap. Each is then
 * wrapped read-only, and the tests check that reads pass through, later changes to the wrapped
 * data show up, and every write throws. It also covers text joining, unique lists, the JDK
 * read-only wrappers and the empty amorphous set.
 */
package edu.mit.csail.sdg.util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import edu.mit.csail.sdg.util.collections.amorphous.EmptyAmorphousSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class SDGCollectionsTest {

    /** A caller's own bag, over a map of counts. */
    private static final class CountBag<T> extends AbstractBag<T> {

        /**
         * Insertion order is kept, so AbstractBag's iterator yields elements in a known order and
         * list comparisons such as [a, a, b] are exact.
         */
        private final Map<T, Integer> counts = new LinkedHashMap<T, Integer>();

        public int count (final Object e) {
            final Integer n = counts.get(e);
            // Keys that are absent count as 0, as Bag.count requires.
            return n == null ? 0 : n;
        }

        public Set<T> uniqueSet() {
            return counts.keySet();
        }
    }

    /** A caller's own multimap, over a map of value sets. */
    private static final class HashMultiMap<K, V> extends AbstractMultiMap<K, V> {

        /**
         * Insertion order is kept, so the expected entry order [a=1, a=2] is exact.
         */
        private final Map<K, Set<V>> map = new LinkedHashMap<K, Set<V>>();

        public Set<V> get (final Object key) {
            // Answers null for an absent key, which the later get("c") check relies on.
            return map.get(key);
        }

        public Set<K> keySet() {
            return map.keySet();
        }
    }

    /**
     * Copies any Iterable into a list, so views with no list equality can be compared with List
     * equals, order included.
     */
    private static <T> List<T> listOf (final Iterable<T> c) {
        final List<T> list = new ArrayList<T>();
        for (final T e : c) {
            list.add(e);
        }
        return list;
    }

    // ================================================================================================================

    @Test
    public void toStringJoinsElements() {
        assertEquals("1, 2, 3", SDGCollections.toString(Arrays.asList(1, 2, 3), ", "));
        // When there are more elements than the limit of 2, only two are kept and the marker is
        // added. With exactly two elements, as the next line shows, no marker is added.
        assertEquals("a, b, ...", SDGCollections.toString(Arrays.asList("a", "b", "c"), ", ", 2, "..."));
        assertEquals("a, b", SDGCollections.toString(Arrays.asList("a", "b"), ", ", 2, "..."));
        assertEquals("", SDGCollections.toString(new ArrayList<Object>(), ", "));
        assertEquals("", SDGCollections.toString(new ArrayList<Object>(), ", ", 2, "..."));
        // A negative limit must be rejected, even though one element alone would fit.
        assertThrows(IllegalArgumentException.class,
            () -> SDGCollections.toString(Arrays.asList("a"), ", ", -1, "..."));
    }

    @Test
    public void uniqueLists() {
        final UniqueList<String> single = SDGCollections.singletonUniqueList("x");
        assertEquals(Arrays.asList("x"), single);
        assertThrows(IndexOutOfBoundsException.class, () -> single.get(1));
        final UniqueList<String> unmod = SDGCollections.unmodifiableUniqueList(single);
        assertEquals(Arrays.asList("x"), unmod);
        assertThrows(UnsupportedOperationException.class, () -> unmod.add("y"));
        final UniqueList<String> empty = SDGCollections.emptyUniqueList();
        assertEquals(0, empty.size());
        assertThrows(IndexOutOfBoundsException.class, () -> empty.get(0));
    }

    @Test
    public void bags() {
        final Bag<String> single = SDGCollections.singletonBag("x");
        assertEquals(1, single.size());
        assertEquals(1, single.count("x"));
        assertEquals(0, single.count("y"));
        assertEquals(Arrays.asList("x"), listOf(single));
        // Null counts as an element like any other.
        assertEquals(1, SDGCollections.singletonBag(null).count(null));
        final Bag<String> empty = SDGCollections.emptyBag();
        assertEquals(0, empty.size());
        assertFalse(empty.iterator().hasNext());

        final CountBag<String> own = new CountBag<String>();
        own.counts.put("a", 2);
        own.counts.put("b", 1);
        // The wrapper is typed at a wider element type than the CountBag<String> it wraps.
        final Bag<Object> unmod = SDGCollections.unmodifiableBag(own);
        assertEquals(3, unmod.size());
        // The counts a=2 and b=1 give size 3 and the order a, a, b, taken from the insertion order
        // of counts.
        assertEquals(Arrays.asList("a", "a", "b"), listOf(unmod));
        assertEquals(2, unmod.count("a"));
        assertThrows(UnsupportedOperationException.class, () -> unmod.add("c"));
        // The uniqueSet view handed out by the wrapper must refuse changes too.
        assertThrows(UnsupportedOperationException.class, () -> unmod.uniqueSet().remove("a"));
    }

    @Test
    public void multiMaps() {
        final HashMultiMap<String, Integer> own = new HashMultiMap<String, Integer>();
        own.map.put("a", new LinkedHashSet<Integer>(Arrays.asList(1, 2)));
        // b has an empty set, so it appears in keySet but adds nothing to size or entries. That
        // gives size 2 from a's two values.
        own.map.put("b", new HashSet<Integer>());
        final MultiMap<String, Integer> m = SDGCollections.unmodifiableMultiMap(own);
        assertEquals(2, m.size());
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), m.keySet());
        assertEquals("[a=1, a=2]", listOf(m.entrySet()).toString());
        assertEquals(Arrays.asList(1, 2), listOf(m.values()));
        assertTrue(m.contains("a", 1));
        // b is present but empty, and c is absent. Both answer false.
        assertFalse(m.contains("b", 1));
        assertFalse(m.contains("c", 1));
        assertTrue(m.containsKey("b"));
        assertFalse(m.containsKey("c"));
        assertTrue(m.containsValue(2));
        assertFalse(m.containsValue(3));
        assertNull(m.get("c"));

        // Changing own's sets after wrapping must show through m, so b now holds 3 and values
        // grows to 3.
        own.map.get("b").add(3);
        assertTrue(m.contains("b", 3));
        assertEquals(3, m.values().size());

        assertThrows(UnsupportedOperationException.class, () -> m.put("a", 4));
        // The value set that get returns must refuse changes, not only the multimap itself.
        assertThrows(UnsupportedOperationException.class, () -> m.get("a").add(4));
        assertThrows(UnsupportedOperationException.class, () -> m.keySet().remove("a"));
        assertThrows(UnsupportedOperationException.class, () -> m.entrySet().iterator().next().setValue(5));
        // After all the refused writes, own's data must be unchanged.
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)), own.map.get("a"));

        final MultiMap<String, Integer> empty = SDGCollections.emptyMultiMap();
        assertTrue(empty.isEmpty());
        // Two empty multimaps compare equal, while m, which has keys, does not.
        assertEquals(SDGCollections.emptyMultiMap(), empty);
        assertFalse(empty.equals(m));
    }

    @Test
    public void readOnlyWrappers() {
        final Set<String> hashSet = new HashSet<String>();
        final Set<String> set = SDGCollections.unmodifiableSet(hashSet);
        assertThrows(UnsupportedOperationException.class, () -> set.add("a"));
        hashSet.add("a");
        assertTrue(set.contains("a"));
        // Wrapping an already wrapped set returns that same instance, not a second layer.
        assertSame(set, SDGCollections.unmodifiableSet(set));

        // Both kinds of list are tried, because the JDK wraps random-access lists in a different
        // class.
        for (final List<String> source : Arrays.asList(new ArrayList<String>(), new LinkedList<String>())) {
            final List<String> list = SDGCollections.unmodifiableList(source);
            assertThrows(UnsupportedOperationException.class, () -> list.add("a"));
            source.add("a");
            assertEquals(Arrays.asList("a"), list);
            assertSame(list, SDGCollections.unmodifiableList(list));
        }

        final Map<String, Integer> hashMap = new HashMap<String, Integer>();
        final Map<String, Integer> map = SDGCollections.unmodifiableMap(hashMap);
        assertThrows(UnsupportedOperationException.class, () -> map.put("a", 1));
        hashMap.put("a", 1);
        assertEquals(Integer.valueOf(1), map.get("a"));
        assertSame(map, SDGCollections.unmodifiableMap(map));

        final List<String> emptyList = Collections.emptyList();
        // The JDK's empty list is expected back as the same instance.
        assertSame(emptyList, SDGCollections.unmodifiableList(emptyList));
    }

    @Test
    public void emptyAmorphousSet() {
        final EmptyAmorphousSet<String> set = SDGCollections.emptyAmorphousSet();
        assertTrue(set.isEmpty());
        assertFalse(set.contains("a"));
        assertFalse(set.iterator().hasNext());
        // Equality with the JDK empty set follows from AbstractSet comparing sizes and members.
        assertEquals(Collections.emptySet(), set);
        assertThrows(UnsupportedOperationException.class, () -> set.add("a"));
    }
}
