/*
 * Holds one shared, insertion-ordered set of listeners that keeps no duplicates.
 */
package app.device;

import java.util.LinkedHashSet;

public final class ListenerRegistry {
    public static final LinkedHashSet listeners = new LinkedHashSet();
}
