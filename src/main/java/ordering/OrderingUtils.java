/*
 * Static helpers that forward comparison and comparator lookup straight to NaturalOrdering, adding
 * no logic of their own.
 */
package ordering;

import java.util.Comparator;

public final class OrderingUtils extends OrderingBase {

    @SuppressWarnings("unchecked")
    public static int compare(Comparable o1, Comparable o2) {
        return NaturalOrdering.compare(o1, o2);
    }

    public static Comparator comparator() {
        return NaturalOrdering.comparator();
    }
}
