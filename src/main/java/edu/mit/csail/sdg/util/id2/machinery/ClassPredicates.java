/*
 * Decides whether an object is one of the JDK's unmodifiable collections by looking up its exact
 * runtime class in a fixed set. That set is filled once, when the class loads, from sample
 * instances.
 */
package edu.mit.csail.sdg.util.id2.machinery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Static tests on the class of an object.
 */
public final class ClassPredicates {

    /**
     * The classes of the JDK's collections that refuse every change, taken from sample instances.
     */
    private static final Set<Class<?>> IMMUTABLE_CLASSES = Set.of(
        Collections.unmodifiableSet(new HashSet<Object>()).getClass(),
        Collections.unmodifiableList(new ArrayList<Object>()).getClass(),
        Collections.unmodifiableList(new LinkedList<Object>()).getClass(),
        Collections.unmodifiableMap(new HashMap<Object, Object>()).getClass(),
        Collections.emptySet().getClass(),
        Collections.emptyList().getClass(),
        Collections.emptyMap().getClass(),
        Collections.singleton(null).getClass(),
        Collections.singletonList(null).getClass(),
        Collections.singletonMap(null, null).getClass());

    private ClassPredicates () {
    }

    /**
     * True when o is one of the JDK's collections that refuse every change.
     */
    public static boolean isImmutable (final Object o) {
        // Only the exact classes sampled above match. Null, subclasses and any other class answer
        // false.
        return o != null && IMMUTABLE_CLASSES.contains(o.getClass());
    }
}
