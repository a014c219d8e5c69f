package edu.mit.csail.sdg.util.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Maps each key to a set of values. A key can be present with an empty value set, so keySet() may
 * hold keys that have no mapping.
 */
public interface MultiMap<K,V> {

    /**
     * <p> If this key exists, or the given key is null, then this returns false. Otherwise it adds mappings of
     * this key to the empty set and returns true.
     */
    public boolean addKey (final K key);

    /**
     * Removes all mappings for all keys. Does not clear the set of keys.
     */
    public void clearValues();

    public void clear();

    public boolean contains (final Object key, final Object value);

    public boolean containsKey (final Object key);

    public boolean containsValue (final Object value);

    /** Returns an unmodifiable live view of the key-value pairs contained in this map. */
    public Set<Map.Entry<K,V>> entrySet();

    public boolean equals (final Object o);

    /** Returns null if key isn't present in the multimap. */
    public Set<V> get (final Object key);

    public boolean isEmpty();

    public int hashCode();

    public Set<K> keySet();

    /** If a given key-value mapping is not already present, then adds it to the map and returns true. Otherwise, does
     * nothing to the map and returns false. */
    public boolean put (final K key, final V value);

    public boolean putAll (final K key, final Set<? extends V> values);

    public boolean putAll (final MultiMap<? extends K, ? extends V> map);

    public boolean putAll (final Map<? extends K, ? extends V> map);

    public boolean remove (final Object key, final Object vals);

    /** Remove the given *key* and *all* associated values. */
    public boolean remove (final Object key);

    /** Remove all values associated with the given key. Does not remove the key itself from the map. */
    public boolean removeValues (final Object key);

    public int size();

    public Collection<V> values();

}
