/*
 * Shows the library from a caller's side and prints each result. It pairs a list of names with a
 * list of numbers and joins the pairs into text. It also joins a list with a cut-off, layers one
 * map over another and counts an element in a one-element bag. Each step reads only what the step
 * before it built.
 */
import edu.mit.csail.sdg.util.collections.Iterators;
import edu.mit.csail.sdg.util.collections.OverrideMap;
import edu.mit.csail.sdg.util.collections.Pair;
import edu.mit.csail.sdg.util.collections.SDGCollections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Calls the library as a user would and prints what comes back.
 */
public class Example {

    public static void main (final String[] args) {
        final List<String> names = Arrays.asList("one", "two", "three");
        final List<Integer> numbers = Arrays.asList(1, 2, 3, 4);
        final List<String> paired = new ArrayList<String>();
        // The tests expect pair to stop at the shorter input, so three names and four numbers give
        // three pairs: one=1, two=2, three=3.
        for (final Pair<String, Integer> p : Iterators.pair(names, numbers)) {
            paired.add(p.getFirst() + "=" + p.getSecond());
        }
        System.out.println("paired:     " + SDGCollections.toString(paired, ", "));
        // With a limit of 2 and the tests' expected form "a, b, ...", the four numbers print as
        // "1, 2, ...".
        System.out.println("first two:  " + SDGCollections.toString(numbers, ", ", 2, "..."));

        final Map<String, String> defaults = new TreeMap<String, String>();
        defaults.put("colour", "red");
        defaults.put("size", "small");
        final Map<String, String> chosen = new TreeMap<String, String>();
        chosen.put("size", "large");
        // Keys in chosen win over keys in defaults, so size reads large, while colour, which only
        // defaults has, reads red.
        final Map<String, String> settings = OverrideMap.override(defaults, chosen);
        System.out.println("overridden: colour=" + settings.get("colour") + ", size=" + settings.get("size"));

        System.out.println("bag count:  " + SDGCollections.singletonBag("x").count("x"));
    }
}
