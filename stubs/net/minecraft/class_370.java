/*
 * Stand-in for the game's system toast: a kind, a title and a description. The toast manager
 * prints it instead of showing it.
 */
package net.minecraft;

public class class_370 {

    /** Toast kinds; only the one the mod uses. */
    public enum class_9037 {
        field_47588
    }

    private final class_9037 kind;
    private final class_2561 title;
    private final class_2561 description;

    private class_370(class_9037 kind, class_2561 title, class_2561 description) {
        this.kind = kind;
        this.title = title;
        this.description = description;
    }

    public static class_370 method_29047(class_310 client, class_9037 kind, class_2561 title, class_2561 description) {
        return new class_370(kind, title, description);
    }

    public class_9037 getKind() { return kind; }

    public class_2561 getTitle() { return title; }

    public class_2561 getDescription() { return description; }
}
