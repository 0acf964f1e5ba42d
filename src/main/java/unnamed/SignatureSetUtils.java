/*
 * Copies a list into a set, dropping duplicates and keeping first-seen order.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SignatureSetUtils {
    public static Set toSet(List list) {
        return new LinkedHashSet(list);
    }
}
