/*
 * Checks that an override view answers from arg first and falls back to base. It stays live as
 * either map changes. The view refuses writes, including writes through its entries, and it needs
 * both maps to be non-null.
 */
package edu.mit.csail.sdg.util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class OverrideMapTest {

    @Test
    public void argWinsOverBase() {
        final Map<String, Integer> base = new HashMap<String, Integer>();
        base.put("a", 1);
        base.put("b", 2);
        base.put("n", 3);
        final Map<String, Integer> arg = new HashMap<String, Integer>();
        arg.put("b", 20);
        // A null value in arg still overrides base. So n reads as null, yet containsKey must be
        // true, and size counts the union of keys a, b and n as 3.
        arg.put("n", null);
        final Map<String, Integer> m = OverrideMap.override(base, arg);
        assertEquals(Integer.valueOf(1), m.get("a"));
        assertEquals(Integer.valueOf(20), m.get("b"));
        assertNull(m.get("n"));
        assertTrue(m.containsKey("n"));
        assertEquals(3, m.size());
        // The view must equal, and hash like, a copy of base with arg put over it. This ties its
        // equals and hashCode to the Map contract.
        final Map<String, Integer> expected = new HashMap<String, Integer>(base);
        expected.putAll(arg);
        assertEquals(expected, m);
        assertEquals(expected.hashCode(), m.hashCode());

        // Changes made after the view was built must show: arg's new a=10 wins over base's 1,
        // base's new c appears, and size grows to 4.
        base.put("c", 4);
        arg.put("a", 10);
        assertEquals(Integer.valueOf(10), m.get("a"));
        assertEquals(Integer.valueOf(4), m.get("c"));
        assertEquals(4, m.size());
    }

    @Test
    public void overrideIsReadOnlyAndNeedsBothMaps() {
        final Map<String, Integer> base = new HashMap<String, Integer>();
        base.put("a", 1);
        final Map<String, Integer> m = OverrideMap.override(base, new HashMap<String, Integer>());
        assertThrows(UnsupportedOperationException.class, () -> m.put("b", 2));
        // Writing through an entry must be refused too, and base must keep a=1 afterward.
        assertThrows(UnsupportedOperationException.class, () -> m.entrySet().iterator().next().setValue(5));
        assertEquals(Integer.valueOf(1), base.get("a"));
        assertThrows(NullPointerException.class, () -> OverrideMap.override(null, base));
        assertThrows(NullPointerException.class, () -> OverrideMap.override(base, null));
    }
}
