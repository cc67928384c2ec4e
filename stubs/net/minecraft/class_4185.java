/*
 * Stand-in for the game's button: draws its message centred and runs its action on a left
 * click inside it. Built with method_46430(...).method_46434(...).method_46431().
 */
package net.minecraft;

public class class_4185 extends class_339 {

    /** What a button does when pressed. */
    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    private static final class_327 TEXT_RENDERER = new class_327();

    private final PressAction action;

    protected class_4185(int x, int y, int width, int height, class_2561 message, PressAction action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public static Builder method_46430(class_2561 message, PressAction action) {
        return new Builder(message, action);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike the game's button, this plays no click sound, ignores active and visible, and
        // Enter or Space never press it.
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        action.onPress(this);
        return true;
    }

    @Override
    protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
        boolean hovered = method_25405(mouseX, mouseY);
        ctx.method_25294(x, y, x + w, y + h, hovered ? 0xFF5A5A7A : 0xFF3A3A3A);
        ctx.method_49601(x, y, w, h, isFocused() || hovered ? 0xFFFFFFFF : 0xFF808080);
        ctx.method_27534(TEXT_RENDERER, getMessage(), x + w / 2, y + (h - 8) / 2, 0xFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 output) {}

    /** Collects a button's message, action and bounds. */
    public static final class Builder {

        private final class_2561 message;
        private final PressAction action;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(class_2561 message, PressAction action) {
            this.message = message;
            this.action = action;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, action);
        }
    }
}
