/*
 * Stand-in for the game's text field: one line of text up to a maximum length. While focused
 * it takes printable characters and Backspace; every change goes to the change listener.
 */
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {

    private static final int KEY_BACKSPACE = 259;

    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changeListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public String method_1882() { return text; }

    public void method_1852(String text) {
        // No text predicate is checked here, unlike the game's text field, which can reject new
        // text.
        setTextChecked(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) setTextChecked(text.substring(0, maxLength));
    }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    public void method_1863(Consumer<String> listener) { this.changeListener = listener; }

    private void setTextChecked(String newText) {
        if (newText.equals(text)) return;
        text = newText;
        if (changeListener != null) changeListener.accept(text);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return method_25405(mouseX, mouseY);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!isFocused() || chr < 32 || chr == 127) return false;
        // Appends at the end; the game's field inserts at its cursor and can replace a selection,
        // which this stub lacks.
        if (text.length() < maxLength) setTextChecked(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || keyCode != KEY_BACKSPACE) return false;
        if (!text.isEmpty()) {
            int cut = text.length() - 1;
            if (cut > 0 && Character.isSurrogatePair(text.charAt(cut - 1), text.charAt(cut))) cut--;
            setTextChecked(text.substring(0, cut));
        }
        return true;
    }

    @Override
    protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
        ctx.method_25294(x, y, x + w, y + h, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF000000);
        int tx = x + 4, ty = y + (h - 8) / 2;
        ctx.method_44379(x + 1, y + 1, x + w - 1, y + h - 1);
        if (text.isEmpty() && !isFocused()) {
            ctx.method_27535(textRenderer, placeholder != null ? placeholder : getMessage(), tx, ty, 0x707070);
        } else {
            ctx.method_27535(textRenderer, class_2561.method_43470(text), tx, ty, 0xE0E0E0);
        }
        if (isFocused()) {
            int cx = tx + textRenderer.method_1727(text);
            ctx.method_25294(cx, ty - 1, cx + 1, ty + 9, 0xFFD0D0D0);
        }
        ctx.method_44380();
    }

    @Override
    protected void method_47399(class_6382 output) {}
}
