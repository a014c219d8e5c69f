package edu.mit.csail.sdg.util.collections;

import java.util.AbstractList;

/**
 * A unique list derived from get and size alone. AbstractList refuses add, set and remove, so
 * subclasses that define nothing more are read-only.
 */
public abstract class AbstractUniqueList<T> extends AbstractList<T> implements UniqueList<T> {
}
