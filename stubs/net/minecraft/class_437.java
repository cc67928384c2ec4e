/*
 * Stand-in for the game's screen: holds its widgets, draws them in the order they were added
 * and hands mouse, key and character input to them (the topmost widget first for clicks).
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {

    private static final int KEY_ESCAPE = 256;

    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    protected final class_2561 field_22785;

    private final List<class_339> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Builds the widgets; called by method_25423 each time the screen is opened. */
    protected void method_25426() {}

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    /** Adds a widget that is drawn and takes input. */
    public <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        children.add(widget);
        return widget;
    }

    /** Adds a widget that takes input but is not drawn by the screen. */
    protected <T extends class_339> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_48265(class_339 widget) {
        setFocused(widget);
    }

    private void setFocused(class_339 widget) {
        if (focused == widget) return;
        if (focused != null) focused.method_25365(false);
        focused = widget;
        if (widget != null) widget.method_25365(true);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : new ArrayList<>(drawables)) {
            widget.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : topmostFirst()) {
            if (child.method_25402(mouseX, mouseY, button)) {
                // A click may rebuild the screen; a widget no longer on it takes no focus.
                if (children.contains(child)) setFocused(child);
                return true;
            }
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        for (class_339 child : topmostFirst()) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontal, vertical)) {
                return true;
            }
        }
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE && method_25421()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    private List<class_339> topmostFirst() {
        List<class_339> list = new ArrayList<>(children);
        java.util.Collections.reverse(list);
        return list;
    }
}
