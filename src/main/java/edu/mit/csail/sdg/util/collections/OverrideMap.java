/*
 * Presents a read-only Map that lays arg over base: a key present in arg takes its value from arg,
 * otherwise from base. Nothing is copied; get, containsKey, size and iteration query both maps on
 * every call, so later changes to either show through. Iteration yields arg's entries first and
 * then base's entries whose keys arg lacks, each wrapped in an entry whose setValue throws. Entry
 * removal through the iterator throws, and put is left to AbstractMap, which throws
 * UnsupportedOperationException.
 */
package edu.mit.csail.sdg.util.collections;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * <b>Thread Safety:</b> This class has the same thread safety as its argument and base.
 */

public abstract class OverrideMap<K,V> extends AbstractMap<K,V> {

    public static <K,V> Map<K,V> override (final Map<? extends K,? extends V> base, final Map<? extends K,? extends V> arg) {
        // OverrideMap is abstract and its constructor protected, so the factory builds an empty
        // anonymous subclass.
        return new OverrideMap<K,V>(base, arg) {};
    }

    private final class OverrideIter implements Iterator<Entry<K,V>> {

        private final Iterator<? extends Entry<? extends K,? extends V>> baseIter;
        private final Iterator<? extends Entry<? extends K,? extends V>> argIter;

        /**
         * The entry the following next() will return, or null once both maps are exhausted; the
         * constructor calls advance() so hasNext is correct before the first next().
         */
        private Entry<? extends K,? extends V> next;

        private OverrideIter() {
            baseIter = base.entrySet().iterator();
            argIter = arg.entrySet().iterator();
            advance();
        }

        public boolean hasNext() {
            if (next != null) {
                return true;
            } else {
                return false;
            }
        }

        public Entry<K,V> next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // The current entry is wrapped before advance() moves next on, so the caller gets the
            // element that hasNext promised.
            final Entry<K,V> curr = new OverrideEntry<K,V>(next);
            advance();
            return curr;
        }

        // All entries of arg come first, then the entries of base whose keys are not overridden by arg.
        private void advance() {
            if (!argIter.hasNext()) {
                next = null;
                while (baseIter.hasNext()) {
                    final Entry<? extends K,? extends V> e = baseIter.next();
                    // Base entries whose keys arg holds are skipped. With base {a=1, b=2} and arg
                    // {b=9}, iteration gives b=9 and then a=1, each map in its own iteration
                    // order.
                    if (!arg.containsKey(e.getKey())) {
                        next = e;
                        break;
                    }
                }
            } else {
                next = argIter.next();
            }
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    // ================================================================================================================

    protected final Map<? extends K,? extends V> base;
    protected final Map<? extends K,? extends V> arg;
    /**
     * Built once in the constructor and returned by every entrySet() call; it keeps no state and
     * reads base and arg on demand.
     */
    private final Set<Entry<K,V>> entrySet;

    protected OverrideMap (final Map<? extends K,? extends V> base, final Map<? extends K,? extends V> arg) {
        if (base == null || arg == null) {
            throw new NullPointerException();
        }
        this.base = base;
        this.arg = arg;
        this.entrySet = new EntrySet();
    }

    public V get (final Object key) {
        // containsKey is tested instead of checking get for null, so an arg mapping to null still
        // hides base's value for that key.
        if (arg.containsKey(key)) {
            return arg.get(key);
        } else {
            return base.get(key);
        }
    }

    public boolean containsKey (final Object key) {
        if (arg.containsKey(key) || base.containsKey(key)) {
            return true;
        } else {
            return false;
        }
    }

    public Set<Entry<K,V>> entrySet() {
        return entrySet;
    }

    // ================================================================================================================

    private final class EntrySet extends AbstractSet<Entry<K,V>> {

        public int size() {
            // Counts arg's keys plus base's keys that arg lacks, walking all of base on each call;
            // with base {a=1, b=2} and arg {b=9} that is 1 + 1 = 2.
            int size = arg.size();
            for (final K key : base.keySet()) {
                if (!arg.containsKey(key)) {
                    size += 1;
                }
            }
            return size;
        }

        public boolean contains (final Object o) {
            if (o instanceof Entry) {
                final Entry e = (Entry) o;
                final Object key = e.getKey();
                final Object val = e.getValue();
                // Uses the same precedence as get, so an entry carrying a base value for a key
                // that arg overrides is reported absent.
                if (arg.containsKey(key)) {
                    return equal(arg.get(key), val);
                } else
                if (base.containsKey(key)) {
                    return equal(base.get(key), val);
                }
            }
            return false;
        }

        public Iterator<Entry<K,V>> iterator() {
            return new OverrideIter();
        }
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a null against a non-null is not.
     */
    private static boolean equal (final Object o1, final Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    private static final class OverrideEntry<K,V> implements Entry<K,V> {

        private Entry<? extends K, ? extends V> entry;

        private OverrideEntry (final Entry<? extends K, ? extends V> entry) {
            this.entry = entry;
        }

        public K getKey() {
            return entry.getKey();
        }

        public V getValue() {
            return entry.getValue();
        }

        public V setValue (final V value) {
            throw new UnsupportedOperationException();
        }

        public boolean equals (final Object o) {
            // Equality and hashing are delegated to the wrapped entry, so they follow that entry's
            // own definitions.
            return entry.equals(o);
        }

        public int hashCode() {
            return entry.hashCode();
        }
    }
}
