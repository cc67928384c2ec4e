/*
 * Stand-in for the game's item: there is no item data here, so an item is just its id.
 */
package net.minecraft;

public class class_1792 {

    private final class_2960 id;

    public class_1792(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() { return id; }

    @Override
    public String toString() { return id.toString(); }
}
