/*
 * Static helpers for collections code: joining an Iterable's elements into one string with a
 * delimiter, optionally cut off after a given count, and factories for empty, single-element and
 * read-only UniqueList, Bag and MultiMap objects. Each of these private classes supplies only the
 * lookup methods its abstract base asks for: get and size, count and uniqueSet, or get and keySet.
 * The read-only views hold the object they were given and read through to it on every call, so
 * later changes to it are visible. The Set, List and Map wrappers skip wrapping when
 * ClassPredicates.isImmutable reports the argument immutable.
 */
package edu.mit.csail.sdg.util.collections;

import edu.mit.csail.sdg.util.collections.amorphous.EmptyAmorphousSet;
import edu.mit.csail.sdg.util.id2.machinery.ClassPredicates;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p> {@major utility} Provides static methods for common collections programming paradigms.
 *
 */

public final class SDGCollections {

    private SDGCollections() {
    }

    /**
     * Elements are joined with delim between them and none at either end, so [a, b] with "-" gives
     * "a-b" and an empty iterable gives "". A null element throws NullPointerException from its
     * toString call.
     */
    public static String toString (final Iterable<?> c, final String delim) {
        final StringBuilder sb = new StringBuilder();
        final Iterator<?> i = c.iterator();
        if (i.hasNext()) {
            sb.append(i.next().toString());
            while (i.hasNext()) {
                sb.append(delim);
                sb.append(i.next().toString());
            }
        }
        return sb.toString();
    }

    /**
     * Converts any number of elements of the given iterable into a string, similar to the simpler toString, except
     * that after outputting the first {@code num} elements, outputs {@code trail} instead of the rest of
     * the elements. This can be used to give a crude (and terminal-output friendly) view of the contents of a
     * collection that might not fit on the screen.
     *
     * @throws java.lang.IllegalArgumentException if {@code num < 0}
     */
    public static String toString (final Iterable<?> c, final String delim, final int num, final String trail) {
        // num is checked before anything is iterated, so a negative count throws even for an empty
        // iterable.
        if (num < 0) {
            throw new IllegalArgumentException("num = " + num);
        }
        final StringBuilder sb = new StringBuilder();
        int n = 0;
        final Iterator<?> i = c.iterator();
        while (i.hasNext()) {
            // n counts the elements already written; when it reaches num, trail replaces the rest.
            // For example, [a, b, c] with ", ", num 2 and "..." gives "a, b, ...". With exactly
            // two elements the loop ends first and no trail is added. An empty iterable gives
            // "" whatever num is; any other with num 0 gives trail alone.
            if (n++ == num) {
                sb.append(trail);
                break;
            }
            sb.append(i.next().toString());
            // delim is written whenever another element follows, so when trail is reached it
            // already comes after a delimiter.
            if (i.hasNext()) {
                sb.append(delim);
            } else {
                break;
            }
        }
        return sb.toString();
    }

    // unique list =======================================================================================================

    public static <T> UniqueList<T> emptyUniqueList() {
        // Each call creates a new instance; all of them report size 0.
        return new EmptyUniqueList<T>();
    }

    public static <T> UniqueList<T> singletonUniqueList (final T elem) {
        return new SingletonUniqueList<T>(elem);
    }

    public static <T> UniqueList<T> unmodifiableUniqueList (final UniqueList<? extends T> ulist) {
        return new UnmodUniqueList<T>(ulist);
    }

    // bags ==============================================================================================================

    public static <T> Bag<T> emptyBag() {
        return new EmptyBag<T>();
    }

    public static <T> Bag<T> singletonBag (final T o) {
        return new SingletonBag<T>(o);
    }

    public static <T> Bag<T> unmodifiableBag (final Bag<? extends T> bag) {
        return new UnmodBag<T>(bag);
    }

    // multi-maps ========================================================================================================

    public static <K,V> MultiMap<K,V> emptyMultiMap() {
        return new EmptyMultiMap<K,V>();
    }

    public static <K, V> MultiMap<K,V> unmodifiableMultiMap (final MultiMap<? extends K, ? extends V> map) {
        return new UnmodMultiMap<K, V>(map);
    }

    // wrappers ==========================================================================================================

    public static <E> Set<E> unmodifiableSet (final Set<E> s) {
        // When ClassPredicates.isImmutable(s) is true the same object comes back unwrapped;
        // otherwise Collections.unmodifiableSet returns a read-only view that still reflects later
        // changes made through s.
        if (ClassPredicates.isImmutable(s)) {
            return s;
        } else {
            return Collections.unmodifiableSet(s);
        }
    }

    public static <E> List<E> unmodifiableList (final List<E> s) {
        // Same rule as unmodifiableSet: s itself when reported immutable, else a
        // Collections.unmodifiableList view.
        if (ClassPredicates.isImmutable(s)) {
            return s;
        } else {
            return Collections.unmodifiableList(s);
        }
    }

    public static <K,V> Map<K,V> unmodifiableMap (final Map<K,V> m) {
        // Same rule as unmodifiableSet: m itself when reported immutable, else a
        // Collections.unmodifiableMap view.
        if (ClassPredicates.isImmutable(m)) {
            return m;
        } else {
            return Collections.unmodifiableMap(m);
        }
    }

    // empty unique list ===============================================================================================

    private static final class EmptyUniqueList<T> extends AbstractUniqueList<T> {

        public T get (final int index) {
            // Every index is out of range because the size is 0, so even get(0) throws.
            throw new IndexOutOfBoundsException("index = " + index);
        }

        public int size() {
            return 0;
        }
    }

    // singleton unique list ===========================================================================================

    private static final class SingletonUniqueList<T> extends AbstractUniqueList<T> {

        private final T elem;

        private SingletonUniqueList (final T elem) {
            this.elem = elem;
        }

        /**
         * Only index 0 is valid; any other, negative ones included, throws with the index in the
         * message.
         */
        public T get (final int index) {
            if (index == 0) {
                return elem;
            } else {
                throw new IndexOutOfBoundsException("index = " + index);
            }
        }

        public int size() {
            return 1;
        }
    }

    // unmodifiable unique list ========================================================================================

    private static final class UnmodUniqueList<T> extends AbstractUniqueList<T> {

        private final UniqueList<? extends T> inner;

        private UnmodUniqueList (final UniqueList<? extends T> inner) {
            this.inner = inner;
        }

        /**
         * Each call reads through to inner, so the view follows inner's current contents and size.
         */
        public T get (final int i) {
            return inner.get(i);
        }

        public int size() {
            return inner.size();
        }
    }

    // empty bag =======================================================================================================

    private static final class EmptyBag<T> extends AbstractBag<T> {

        /**
         * Collections.emptySet is shared and immutable, so every EmptyBag returns a set that
         * cannot be changed through it.
         */
        private final Set<T> emptySet = Collections.emptySet();

        public int count (final Object e) {
            return 0;
        }

        public Set<T> uniqueSet() {
            return emptySet;
        }
    }

    // singleton bag ===================================================================================================

    private static final class SingletonBag<T> extends AbstractBag<T> {

        private final T elem;
        private final Set<T> singleton;

        private SingletonBag (final T elem) {
            this.elem = elem;
            // The unique set is made once from elem and is immutable, matching count, which
            // reports 1 only for elem.
            this.singleton = Collections.singleton(elem);
        }

        public int count (final Object e) {
            // Null-tolerant match against elem: count is 1 for an equal object, a null matching a
            // null elem, and 0 for anything else.
            final boolean equal = (e == null ? elem == null : e.equals(elem));
            return equal ? 1 : 0;
        }

        public Set<T> uniqueSet() {
            return singleton;
        }
    }

    // unmodifiable bag ================================================================================================

    private static final class UnmodBag<T> extends AbstractBag<T> {

        private final Bag<? extends T> inner;
        private final Set<T> unmodUniqueSet;

        private UnmodBag (final Bag<? extends T> bag) {
            this.inner = bag;
            // uniqueSet() is read once and wrapped here; the wrapper reads through to that set, so
            // it follows later changes to it.
            this.unmodUniqueSet = Collections.unmodifiableSet(bag.uniqueSet());
        }

        public int count (final Object e) {
            return inner.count(e);
        }

        public Set<T> uniqueSet() {
            return unmodUniqueSet;
        }
    }

    // =========================================================================================================

    private static final class EmptyMultiMap<K, V> extends AbstractMultiMap<K,V> {

        private final Set<K> emptyKeys = Collections.emptySet();
        private final Set<V> emptyValues = Collections.emptySet();

        /**
         * Returns the shared empty set for any key, never null, and keySet is always empty.
         */
        public Set<V> get (final Object k) {
            return emptyValues;
        }

        public Set<K> keySet() {
            return emptyKeys;
        }
    }

    // unmodifiable multi-map ==========================================================================================

    private static final class UnmodMultiMap<K, V> extends AbstractMultiMap<K,V> {

        private final MultiMap<? extends K, ? extends V> inner;
        private final Set<K> unmodKeySet;

        private UnmodMultiMap (final MultiMap<? extends K, ? extends V> map) {
            this.inner = map;
            // The key set is wrapped once at construction; the wrapper reads through to map's
            // keySet.
            this.unmodKeySet = Collections.unmodifiableSet(map.keySet());
        }

        public Set<V> get (final Object k) {
            final Set<? extends V> values = inner.get(k);
            // A null from inner for an absent key is passed on unchanged; otherwise each call
            // makes a new read-only wrapper over inner's set for that key.
            return values == null ? null : Collections.unmodifiableSet(values);
        }


        public Set<K> keySet() {
            return this.unmodKeySet;
        }
    }

    // =================================================================================================================

    public static <T> EmptyAmorphousSet<T> emptyAmorphousSet() {
        // Delegates to the static factory on EmptyAmorphousSet and returns its result unchanged.
        return EmptyAmorphousSet.emptyAmorphousSet();
    }
}
