/*
 * Stand-in for the game's level summary: one world, known by its save-folder name.
 */
package net.minecraft;

public class class_34 {

    private final String folderName;

    public class_34(String folderName) {
        this.folderName = folderName;
    }

    /** The save-folder name under saves/. */
    public String method_248() { return folderName; }

    @Override
    public String toString() { return folderName; }
}
