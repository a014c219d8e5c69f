/*
 * Builds a read-only multimap from the subclass's get and keySet. contains, containsValue, size,
 * equals and hashCode each walk keySet and call get for every key. The entrySet and values views
 * are made once per map. They hold no data of their own and call keySet and get again on each
 * walk, so they show later changes to the subclass's data. Every key in keySet must map to a
 * non-null set, because these walks call methods on get(key) without checking for null. Every
 * change method throws UnsupportedOperationException.
 */
package edu.mit.csail.sdg.util.collections;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * A read-only multimap derived from get and keySet alone. Every other query is answered from those
 * two, and the views it returns are live. Every change throws UnsupportedOperationException.
 */
public abstract class AbstractMultiMap<K,V> implements MultiMap<K,V> {

    /**
     * Each view is created once and handed out again on every call. It stays live because every
     * iterator it makes starts a fresh walk of keySet.
     */
    private final Set<Map.Entry<K,V>> entrySet = new EntrySet();
    private final Collection<V> values = new Values();

    public boolean contains (final Object key, final Object value) {
        final Set<V> vals = get(key);
        // This is the only query that allows get to return null, which is how a key outside keySet
        // answers here.
        return vals != null && vals.contains(value);
    }

    public boolean containsKey (final Object key) {
        return keySet().contains(key);
    }

    public boolean containsValue (final Object value) {
        for (final K key : keySet()) {
            if (get(key).contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The number of key-value pairs. A key with an empty set adds none.
     */
    public int size() {
        int size = 0;
        for (final K key : keySet()) {
            // For a->{1,2} and b->{} this gives 2 + 0 = 2, so a key with no values still counts
            // toward keySet but adds nothing to size.
            size += get(key).size();
        }
        return size;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public Set<Map.Entry<K,V>> entrySet() {
        return entrySet;
    }

    public Collection<V> values() {
        return values;
    }

    @Override
    public boolean equals (final Object o) {
        // Any MultiMap can compare equal, whatever its class. Keys are compared first, so a key
        // with an empty set makes a map differ from one that lacks that key.
        if (!(o instanceof MultiMap)) {
            return false;
        }
        final MultiMap<?,?> other = (MultiMap<?,?>) o;
        if (!keySet().equals(other.keySet())) {
            return false;
        }
        for (final K key : keySet()) {
            if (!get(key).equals(other.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (final K key : keySet()) {
            // The per-key terms are added, so the result does not depend on iteration order.
            // Objects.hashCode gives 0 for a null key.
            hash += Objects.hashCode(key) ^ get(key).hashCode();
        }
        return hash;
    }

    // changes =========================================================================================================

    public boolean addKey (final K key) {
        throw new UnsupportedOperationException();
    }

    public boolean put (final K key, final V value) {
        throw new UnsupportedOperationException();
    }

    public boolean putAll (final K key, final Set<? extends V> values) {
        throw new UnsupportedOperationException();
    }

    public boolean putAll (final MultiMap<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    public boolean putAll (final Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    public boolean remove (final Object key, final Object vals) {
        throw new UnsupportedOperationException();
    }

    public boolean remove (final Object key) {
        throw new UnsupportedOperationException();
    }

    public boolean removeValues (final Object key) {
        throw new UnsupportedOperationException();
    }

    public void clearValues() {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

    // views ===========================================================================================================

    private final class EntrySet extends AbstractSet<Map.Entry<K,V>> {

        public Iterator<Map.Entry<K,V>> iterator() {
            return new EntryIterator();
        }

        public int size() {
            // Counts key-value pairs, not keys, to match what EntryIterator yields.
            return AbstractMultiMap.this.size();
        }
    }

    private final class Values extends AbstractCollection<V> {

        public Iterator<V> iterator() {
            // Each call starts a new walk of the entries. The same value under two keys is yielded
            // twice, which is why this view is a collection and not a set.
            final Iterator<Map.Entry<K,V>> entries = new EntryIterator();
            return new Iterator<V>() {
                public boolean hasNext() {
                    return entries.hasNext();
                }

                public V next() {
                    return entries.next().getValue();
                }

                public void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }

        public int size() {
            return AbstractMultiMap.this.size();
        }
    }

    /**
     * Yields one read-only entry for each key and each of its values.
     */
    private final class EntryIterator implements Iterator<Map.Entry<K,V>> {

        private final Iterator<K> keys = keySet().iterator();
        private K key;
        /**
         * Starts empty, so the first hasNext takes the loop and loads the first key's values.
         */
        private Iterator<V> vals = Iterators.empty();

        public boolean hasNext() {
            // Moves past keys whose sets are empty. For a->{1,2}, b->{} this yields (a,1) and
            // (a,2), then loads b, finds nothing, runs out of keys and answers false.
            while (!vals.hasNext() && keys.hasNext()) {
                key = keys.next();
                vals = get(key).iterator();
            }
            return vals.hasNext();
        }

        public Map.Entry<K,V> next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // SimpleImmutableEntry makes setValue throw, so no entry can write back into the map.
            return new AbstractMap.SimpleImmutableEntry<K,V>(key, vals.next());
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
