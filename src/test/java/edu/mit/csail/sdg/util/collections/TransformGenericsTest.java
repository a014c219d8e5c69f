/*
 * Checks the TransformGenerics views, which show a collection of Integer as one of Number, or a
 * map as one with wider types. Reads, equality and hashing must match the source. Removals through
 * the view, its iterators and its key set must reach the source. Every addition or replacement
 * must throw. The steps share one source list, so each assertion depends on what earlier removals
 * left behind.
 */
package edu.mit.csail.sdg.util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class TransformGenericsTest {

    @Test
    public void viewsReadAndRemoveThroughButRefuseAdditions() {
        final List<Integer> source = new ArrayList<Integer>(Arrays.asList(1, 2, 3));
        final List<Number> list = TransformGenerics.list(source);
        assertEquals(source, list);
        // The view and the source must agree on hashCode as well as on equals.
        assertEquals(source.hashCode(), list.hashCode());
        assertEquals(Integer.valueOf(2), list.get(1));
        // remove returns the removed element and takes it from source, which leaves [2, 3].
        assertEquals(Integer.valueOf(1), list.remove(0));
        assertEquals(Arrays.asList(2, 3), source);
        assertThrows(UnsupportedOperationException.class, () -> list.add(4));
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, 4));

        // The list iterator can move forward and back over source, but add must throw.
        final ListIterator<Number> li = TransformGenerics.listIterator(source.listIterator());
        assertEquals(Integer.valueOf(2), li.next());
        assertTrue(li.hasPrevious());
        assertEquals(Integer.valueOf(2), li.previous());
        assertThrows(UnsupportedOperationException.class, () -> li.add(5));

        final Set<Integer> sourceSet = new HashSet<Integer>(source);
        final Set<Number> set = TransformGenerics.set(sourceSet);
        assertEquals(sourceSet, set);
        final Collection<Number> coll = TransformGenerics.collection(source);
        // Removing through the collection view leaves source as [2].
        assertTrue(coll.remove(Integer.valueOf(3)));
        assertEquals(Arrays.asList(2), source);
        assertThrows(UnsupportedOperationException.class, () -> coll.add(4));

        // The iterator's first element is source's last element 2. Removing it must empty source.
        final Iterator<Number> it = TransformGenerics.iterator(source.iterator());
        it.next();
        it.remove();
        assertTrue(source.isEmpty());
    }

    @Test
    public void mapViewRemovesThroughKeySetOnly() {
        final Map<String, Integer> source = new HashMap<String, Integer>();
        source.put("a", 1);
        source.put("b", 2);
        final Map<Object, Number> map = TransformGenerics.map(source);
        assertEquals(source, map);
        assertEquals(source.hashCode(), map.hashCode());
        assertEquals(Integer.valueOf(1), map.get("a"));
        assertThrows(UnsupportedOperationException.class, () -> map.put("c", 3));
        // Removing by key on the map view is refused, yet removal through its keySet is allowed
        // and reaches source, leaving size 1.
        assertThrows(UnsupportedOperationException.class, () -> map.remove("a"));
        assertTrue(map.keySet().remove("a"));
        assertFalse(source.containsKey("a"));
        assertEquals(1, map.size());
    }
}
