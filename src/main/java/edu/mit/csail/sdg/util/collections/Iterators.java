/*
 * Static factories that build iterators over one, two or three fixed elements, put one element in
 * front of another iterator, chain two iterators, or walk two iterators in step as Pair values,
 * plus Iterable adapters for the last three. Each factory call makes a fresh iterator object that
 * keeps its own position state, except empty(), which hands out one shared stateless instance.
 * Apart from PairIterator, which forwards remove to its inputs, every iterator here throws
 * UnsupportedOperationException from remove. The Iterable adapters wrap one iterator made at call
 * time, so each returned Iterable can be walked only once.
 */
package edu.mit.csail.sdg.util.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Iterators {

    private Iterators () {
    }

    /**
     * Every call returns the same EMPTY_ITERATOR through an unchecked conversion from its raw
     * type; sharing works because it holds no state and never yields an element.
     */
    public static <E> Iterator<E> empty() {
        return EMPTY_ITERATOR;
    }

    public static <E> Iterator<E> singleton (final E e) {
        return new SingleIterator<E>(e);
    }

    public static <E> Iterator<E> doubleton (final E e1, final E e2) {
        return new DoubleIterator<E>(e1, e2);
    }

    public static <E> Iterator<E> tripleton (final E e1, final E e2, final E e3) {
        return new TripleIterator<E>(e1, e2, e3);
    }

    /**
     * The result yields e1 and then every element of rest; a null rest makes the AppendIterator
     * constructor throw NullPointerException("rest").
     */
    public static <E> Iterator<E> append (final E e1, final Iterator<E> rest) {
        return new AppendIterator<E>(e1, rest);
    }

    /**
     * The result yields all of i1 and then all of i2; either argument being null throws
     * NullPointerException at once.
     */
    public static <E> Iterator<E> concatenate (final Iterator<E> i1, final Iterator<E> i2) {
        return new ConcatenateIterator<E>(i1, i2);
    }

    /**
     * Elements are paired by position and iteration stops when the shorter input runs out, so [a,
     * b, c] with [1, 2] yields (a, 1) and (b, 2), and c is never read.
     */
    public static <E, F> Iterator<Pair<E, F>> pair (final Iterator<E> i1, final Iterator<F> i2) {
        return new PairIterator<E, F>(i1, i2);
    }

    // ================================================================================================================

    private static final class PairIterator<E, F> implements Iterator<Pair<E, F>> {

        private final Iterator<E> i;
        private final Iterator<F> j;

        private PairIterator (final Iterator<E> i, final Iterator<F> j) {
            this.i = i;
            this.j = j;
        }

        public boolean hasNext() {
            if (i.hasNext() && j.hasNext()) {
                return true;
            } else {
                return false;
            }
        }

        public Pair<E, F> next() {
            return new Pair<E, F>(i.next(), j.next());
        }

        /**
         * Removal goes to both inputs in turn, so it works only if each supports it; i has already
         * removed its element by the time j is asked.
         */
        public void remove() {
            i.remove();
            j.remove();
        }
    }

    // ================================================================================================================

    public static <E> Iterable<E> iterable (final Iterator<E> iter) {
        // iterator() returns the same iter object on every call, so a second for-each over this
        // Iterable continues from wherever the first one stopped, usually the end.
        return new Iterable<E>() {
            public Iterator<E> iterator() {
                return iter;
            }
        };
    }

    /**
     * rest.iterator() is called now rather than when the result is iterated, so the returned
     * Iterable is single-use, like every one made by iterable().
     */
    public static <E> Iterable<E> append (final E e1, final Iterable<E> rest) {
        return iterable(append(e1, rest.iterator()));
    }

    public static <E> Iterable<E> concatenate (final Iterable<E> i1, final Iterable<E> i2) {
        return iterable(concatenate(i1.iterator(), i2.iterator()));
    }

    public static <E, F> Iterable<Pair<E, F>> pair (final Iterable<E> i1, final Iterable<F> i2) {
        return iterable(pair(i1.iterator(), i2.iterator()));
    }

    // empty ==========================================================================================================

    private static final Iterator EMPTY_ITERATOR = new EmptyIterator();

    private static final class EmptyIterator<E> implements Iterator<E> {

        public boolean hasNext() {
            return false;
        }

        public E next() {
            throw new NoSuchElementException();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    // singleton =======================================================================================================


    private static final class SingleIterator<E> implements Iterator<E> {

        private final E elem;

        /**
         * Set by the first next(); hasNext is its negation, so elem is handed out exactly once and
         * a second next() throws NoSuchElementException.
         */
        private boolean calledNext = false;

        private SingleIterator ( final E elem) {
            this.elem = elem;
        }

        public boolean hasNext() {
            return !calledNext;
        }

        public E next() {
            if (calledNext) {
                throw new NoSuchElementException();
            }
            calledNext = true;
            return elem;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    // doubleton =========================================================================================================

    private static final class DoubleIterator<E> implements Iterator<E> {

        private final E elem1;
        private final E elem2;

        /**
         * next() sets calledOnce and then calledTwice on successive calls; hasNext reads only
         * calledTwice, which is true only after both elements were returned.
         */
        private boolean calledOnce = false;
        private boolean calledTwice = false;

        private DoubleIterator (final E elem1, final E elem2) {
            this.elem1 = elem1;
            this.elem2 = elem2;
        }

        public boolean hasNext() {
            return !calledTwice;
        }

        public E next() {
            if (calledTwice) {
                throw new NoSuchElementException();
            } else
            if (calledOnce) {
                calledTwice = true;
                return elem2;
            } else {
                calledOnce = true;
                return elem1;
            }
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    // tripleton =========================================================================================================

    private static final class TripleIterator<E> implements Iterator<E> {

        private final E elem1;
        private final E elem2;
        private final E elem3;

        /**
         * Number of elements already returned, from 0 to 3; next() picks elem1, elem2 or elem3 by
         * it and throws at 3 before incrementing, so it never passes 3.
         */
        private int count = 0;

        private TripleIterator (final E elem1, final E elem2, final E elem3) {
            this.elem1 = elem1;
            this.elem2 = elem2;
            this.elem3 = elem3;
        }

        public boolean hasNext() {
            if (count < 3) {
                return true;
            } else {
                return false;
            }
        }

        public E next() {
            final E result;
            switch (count) {
                case 0 :
                    result = elem1;
                    break;
                case 1 :
                    result = elem2;
                    break;
                case 2 :
                    result = elem3;
                    break;
                default :
                    throw new NoSuchElementException();
            }
            count++;
            return result;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    // append =========================================================================================================

    private static final class AppendIterator<E> implements Iterator<E> {

        private final E first;
        private final Iterator<E> rest;

        /**
         * Stays false until the first next(); until then hasNext is true even when rest is empty,
         * because first is still pending. With first x and an empty rest, hasNext is true, next
         * gives x, and then hasNext asks rest and gets false.
         */
        private boolean calledNext = false;

        private AppendIterator ( final E first, final Iterator<E> rest) {
            if (rest == null) {
                throw new NullPointerException("rest");
            }
            this.first = first;
            this.rest = rest;
        }

        public boolean hasNext() {
            if (calledNext && !rest.hasNext()) {
                return false;
            } else {
                return true;
            }
        }

        public E next() {
            // After the first element every call goes straight to rest.next(), so an exhausted
            // rest raises whatever exception rest throws.
            final E next = calledNext ? rest.next() : first;
            calledNext = true;
            return next;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    // concatenate ====================================================================================================

    private static final class ConcatenateIterator<E> implements Iterator<E> {

        private final Iterator<E> i;
        private final Iterator<E> j;

        private ConcatenateIterator ( final Iterator<E> i, final Iterator<E> j) {
            if (i == null) {
                throw new NullPointerException();
            }
            if (j == null) {
                throw new NullPointerException();
            }
            this.i = i;
            this.j = j;
        }

        public boolean hasNext() {
            if (i.hasNext() || j.hasNext()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * i is rechecked on each call, so j is read only once i reports no more elements; when
         * both are exhausted, j.next() throws.
         */
        public E next() {
            if (i.hasNext()) {
                return i.next();
            } else {
                return j.next();
            }
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

}
