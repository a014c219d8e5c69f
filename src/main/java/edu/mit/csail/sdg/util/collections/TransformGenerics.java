package edu.mit.csail.sdg.util.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * <p> {@minor utility} Provides static methods for remapping generics.
 *
 * <P> When dealing with container that are parameterized on a generic
 * class, and we want to up cast that container to another generic
 * super-class, that is disallowed by the type checker.  One way of
 * getting around this is to remove the generics by using unchecked
 * conversions.
 *
 *
 *      W<D> w;
 *      W<X> wx = w;
 *
 * The above is illegal (even though D extends X), but if we first
 * unravel the generics we can do this:
 *
 *      W<?> wild = w;
 *      W<X> wx = wild;
 *
 * This typechecks but it causes W to lose the information about it
 * extends D until runtime, when it throws a class cast exception if
 * it really isn't W<X>.
 *
 * In (at least my) many cases I want to preserve the generic type
 * even at runtime (ie., it is possible to tell just by examining the
 * byte codes that the class does extend what it says it does), but
 * the type checker won't typecheck that.  Still, in terms of
 * external behavior things won't change so this is more of an issue
 * of people had to define the generic casts up-front instead of
 * requiring them late to get around the type checker.
 *
 * Here I provide latent types to transform generic parameterized
 * types to lose one set of generics and gain others.  If D extends X,
 * then this class has collection, set, list, and map generators that
 * just convert from a W<D> to W<X> with no change in anything else.
 *
 *
 */
public final class TransformGenerics {

    /**
     * Wraps c without copying. No element is checked against E: generic casts are erased, so a
     * wrong element type surfaces as a ClassCastException where the caller uses the element, not
     * here.
     */
    public static <E> Collection<E> collection( final Collection<?> c ) {
        return new TransformGenericCollection<E>( c );
    }

    public static <E> Set<E> set( final Set<?> s ) {
        return new TransformGenericSet<E>( s );
    }

    public static <E> List<E> list( final List<?> l ) {
        return new TransformGenericList<E>( l );
    }

    public static <K,V> Map<K,V> map( final Map<?,?> m ) {
        return new TransformGenericMap<K,V>( m );
    }

    public static <E> Iterator<E> iterator( final Iterator<?> i ) {
        return new TransformGenericIterator<E>( i );
    }

    public static <E> ListIterator<E> listIterator( final ListIterator<?> i ) {
        return new TransformGenericListIterator<E>( i );
    }

    private TransformGenerics() {
    }

    /**
     * Read-through view: queries and removals reach c. Additions are refused, because nothing
     * guarantees that E matches c's real element type.
     */
    private static class TransformGenericCollection<E> implements Collection<E> {

        private final Collection<?> c;

        public TransformGenericCollection( final Collection<?> c ) {
            this.c = c;
        }

        @SuppressWarnings( "unchecked" )
        public final Iterator<E> iterator() {
            // Each element is cast as next() hands it out.
            return new TransformGenericIterator<E>(c.iterator());
        }

        public final void clear() {
            c.clear();
        }

        public final boolean contains( final Object o ) {
            return c.contains(o);
        }

        public final boolean containsAll( final Collection<?> c ) {
            return this.c.containsAll(c);
        }

        @Override
        public final boolean equals( final Object o ) {
            // equals, hashCode and toString are c's own, so the wrapper compares as its source
            // does.
            return c.equals(o);
        }

        @Override
        public final int hashCode() {
            return c.hashCode();
        }

        public final boolean isEmpty() {
            return c.isEmpty();
        }

        public final boolean remove( final Object o ) {
            return c.remove(o);
        }

        public final boolean removeAll( final Collection<?> c ) {
            return this.c.removeAll(c);
        }

        public final boolean retainAll( final Collection<?> c ) {
            return this.c.retainAll(c);
        }

        public final int size() {
            return c.size();
        }

        public final Object[] toArray() {
            return c.toArray();
        }

        public final <A> A[] toArray( final A[] a ) {
            return c.toArray(a);
        }

        @Override
        public final String toString() {
            return c.toString();
        }

        public final boolean add( final E o ) {
            throw unsupported();
        }

        public final boolean addAll( final Collection<? extends E> c ) {
            throw unsupported();
        }


    }

    // =================================================================================================================

    private static class TransformGenericSet<E> extends TransformGenericCollection<E> implements Set<E> {

        /**
         * Adds no behaviour. Implementing Set lets it stand where a Set is needed, with equality
         * taken from s.
         */
        public TransformGenericSet( final Set<?> s ) {
            super(s);
        }
    }

    // =================================================================================================================

    private static class TransformGenericList<E> extends TransformGenericCollection<E> implements List<E> {

        /**
         * Kept as a List alongside the Collection held by the superclass, to reach the index
         * methods without a cast.
         */
        private final List<?> l;

        public TransformGenericList( final List<?> l ) {
            super(l);
            this.l = l;
        }

        @SuppressWarnings( "unchecked" )
        public final ListIterator<E> listIterator() {
            return new TransformGenericListIterator<E>(l.listIterator());
        }

        @SuppressWarnings( "unchecked" )
        public final ListIterator<E> listIterator( final int index ) {
            return new TransformGenericListIterator<E>(l.listIterator(index));
        }

        @SuppressWarnings( "unchecked" )
        public final List<E> subList( final int fromIndex, final int toIndex ) {
            // The sublist is wrapped too, so it casts and refuses additions in the same way.
            return new TransformGenericList<E>(l.subList(fromIndex, toIndex));
        }

        @SuppressWarnings( "unchecked" )
        public final E get( final int index ) {
            // This cast is unchecked and is erased at runtime.
            return (E) l.get(index);
        }

        public final int indexOf( final Object o ) {
            return l.indexOf(o);
        }

        public final int lastIndexOf( final Object o ) {
            return l.lastIndexOf(o);
        }

        @SuppressWarnings( "unchecked" )
        public final E remove( final int index ) {
            // Removal by index passes through to l.
            return (E) l.remove(index);
        }

        public final void add( final int index, final E element ) {
            throw unsupported();
        }

        public final boolean addAll( final int index, final Collection<? extends E> c ) {
            throw unsupported();
        }

        /**
         * Refused like add, since element has the unchecked type E.
         */
        public final E set( final int index, final E element ) {
            throw unsupported();
        }
    }

    // =================================================================================================================

    private static class TransformGenericMap<K,V> implements Map<K,V> {

        private final Map<?,?> m;
        private final Set<Map.Entry<K,V>> entries;
        private final Set<K> keys;
        private final Collection<V> values;

        private TransformGenericMap( final Map<?,?> m ) {
            this.m = m;
            // The three views are made once and are live over m. Each casts its own elements.
            this.entries = new TransformGenericSet<Map.Entry<K,V>>(m.entrySet()); 
            this.keys = new TransformGenericSet<K>(m.keySet());
            this.values = new TransformGenericCollection<V>(m.values());
        }

        public void clear() {
            m.clear();
        }

        public boolean containsKey( final Object key ) {
            return m.containsKey(key);
        }

        public boolean containsValue( final Object value ) {
            return m.containsValue(value);
        }

        public Set<Entry<K,V>> entrySet() {
            return this.entries;
        }

        @Override
        public boolean equals( final Object o ) {
            return m.equals(o);
        }

        @SuppressWarnings( "unchecked" )
        public V get( final Object o ) {
            return (V) m.get(o);
        }

        @Override
        public int hashCode() {
            return m.hashCode();
        }

        public boolean isEmpty() {
            return m.isEmpty();
        }

        public Set<K> keySet() {
            return this.keys;
        }

        public int size() {
            return m.size();
        }

        public Collection<V> values() {
            return this.values;
        }

        public V put( final K k, final V v ) {
            throw unsupported();
        }

        public void putAll( final Map<? extends K,? extends V> m ) {
            throw unsupported();
        }

        /**
         * Refused here, but removal through keySet(), values() or entrySet() still reaches m,
         * because those wrappers pass remove through.
         */
        public V remove( final Object k ) {
            throw unsupported();
        }
    }

    // =================================================================================================================

    private static class TransformGenericIterator<E> implements Iterator<E> {

        private final Iterator<?> i;

        public TransformGenericIterator( final Iterator<?> i ) {
            this.i = i;
        }

        public final boolean hasNext() {
            return i.hasNext();
        }

        @SuppressWarnings( "unchecked" )
        public final E next() {
            return (E) i.next();
        }

        /**
         * Removal passes through, so a wrapped iterator removes from the source.
         */
        public final void remove() {
            i.remove();
        }

        @Override
        public final boolean equals( final Object obj ) {
            return i.equals(obj);
        }

        @Override
        public final int hashCode() {
            return i.hashCode();
        }

        @Override
        public final String toString() {
            return i.toString();
        }
    }

    // =================================================================================================================

    private static class TransformGenericListIterator<E> extends TransformGenericIterator<E> implements ListIterator<E> {

        /**
         * Kept with the ListIterator type for the extra methods. The superclass holds the same
         * object as an Iterator.
         */
        private final ListIterator<?> i;

        public TransformGenericListIterator( final ListIterator<?> i ) {
            super(i);
            this.i = i;
        }

        public final boolean hasPrevious() {
            return i.hasPrevious();
        }

        public final int nextIndex() {
            return i.nextIndex();
        }

        @SuppressWarnings( "unchecked" )
        public final E previous() {
            return (E) i.previous();
        }

        public final int previousIndex() {
            return i.previousIndex();
        }

        /**
         * add and set are refused. The inherited remove still passes through.
         */
        public final void add( final E e ) {
            throw unsupported();
        }

        public final void set( final E e ) {
            throw unsupported();
        }
    }

    // =================================================================================================================

    private static RuntimeException unsupported() {
        // The exception is returned rather than thrown, so callers write throw unsupported() and
        // the compiler sees the method end without a return value.
        return new UnsupportedOperationException();
    }
}
