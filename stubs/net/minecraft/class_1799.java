/*
 * Stand-in for the game's item stack: one item, no count or data.
 */
package net.minecraft;

public class class_1799 {

    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 getItem() { return item; }
}
