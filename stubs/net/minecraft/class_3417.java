/*
 * Stand-in for the game's sound events: only the one sound the mod plays, known by a name.
 */
package net.minecraft;

public final class class_3417 {

    public static final class_3417 field_15015 = new class_3417("click");

    private final String name;

    private class_3417(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
