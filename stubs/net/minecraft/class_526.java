/*
 * Stand-in for the game's Select World screen: a title and the world list from y 32 down to
 * 36 px above the bottom, across the whole width. Closing it returns to the parent screen.
 */
package net.minecraft;

public class class_526 extends class_437 {

    private final class_437 parent;
    private class_528 levelList;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("Select World"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        levelList = method_37063(new class_528(this, field_22787, 0, 32, field_22789, field_22790 - 68));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF202028);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
