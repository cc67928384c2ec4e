/*
 * Stand-in for the game's registries: only the item registry. With no item data here, every
 * well-formed id other than air gets an item of its own, made once and then reused.
 */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_7923 {

    public static final ItemRegistry field_41178 = new ItemRegistry();

    private class_7923() {}

    public static final class ItemRegistry {

        private final Map<class_2960, class_1792> items = new ConcurrentHashMap<>();

        /** The item for this id; air for the air id or a malformed id. */
        public class_1792 method_63535(class_2960 id) {
            if (id == null || !id.isWellFormed() || id.equals(class_1802.field_8162.getId())) {
                return class_1802.field_8162;
            }
            return items.computeIfAbsent(id, class_1792::new);
        }
    }
}
