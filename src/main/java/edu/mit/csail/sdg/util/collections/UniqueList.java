package edu.mit.csail.sdg.util.collections;

import java.util.List;

/**
 * A list that holds each element at most once.
 */
public interface UniqueList<T> extends List<T> {
}
