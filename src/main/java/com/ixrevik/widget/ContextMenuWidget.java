/*
 * Draws a pop-up menu of labelled actions and separators and runs the action of the row that is
 * left-clicked. Callers fill it with addItem and addSeparator, then call show, which measures
 * width and height from the items present at that moment. Drawing and click handling walk the same
 * row layout from the same screen-fitted corner, and the bounds test reuses that corner, so a
 * change to spacing or fitting must be made in each of them.
 */
package com.ixrevik.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/** Sağ tık bağlam menüsü widget'ı. */
public class ContextMenuWidget extends class_339 {

    /**
     * A separator carries an empty label and a no-op action; only the separator flag decides its
     * row height and that clicks skip it.
     */
    public record MenuItem(class_2561 label, Runnable action, boolean separator) {}

    /**
     * A normal row takes ITEM_H, a separator takes PADDING_Y * 2 (8 px), and PADDING_Y also pads
     * the top and bottom of the menu.
     */
    private static final int ITEM_H = 18;
    private static final int PADDING_X = 8;
    private static final int PADDING_Y = 4;

    private static final int BG = 0xFF2D2D2D;
    private static final int BORDER = 0xFF666666;
    private static final int HOVER = 0xFF4A4A8A;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int SEP = 0xFF555555;

    private final List<MenuItem> items = new ArrayList<>();
    private final class_327 tr;
    /**
     * While false, drawing does nothing, clicks return false and the bounds test fails.
     */
    private boolean visible = false;

    public ContextMenuWidget(class_327 tr) {
        super(0, 0, 0, 0, class_2561.method_43473());
        this.tr = tr;
    }

    public void addItem(class_2561 label, Runnable action) {
        items.add(new MenuItem(label, action, false));
    }

    public void addSeparator() {
        items.add(new MenuItem(class_2561.method_43473(), () -> {}, true));
    }

    /**
     * Size is measured here from the current items, so items added after this call are not
     * measured until show runs again.
     */
    public void show(int x, int y) {
        this.method_46421(x);
        this.method_46419(y);
        this.method_25358(computeW());
        this.method_53533(computeH());
        this.visible = true;
    }

    public void hide() { visible = false; }
    public boolean isVisible() { return visible; }
    public void clear() { items.clear(); }

    @Override
    protected void method_48579(class_332 ctx, int mx, int my, float delta) {
        if (!visible) return;

        int w = method_25368();
        int h = method_25364();
        int sw = ctx.method_51421();
        int sh = ctx.method_51443();

        // Fit to screen
        int rx = Math.min(method_46426(), sw - w - 2);
        // Pulls the menu left or up so it ends 2 px inside the screen edge; e.g. x 300 and width
        // 100 on a 320-wide screen gives min(300, 218), so it draws at 218.
        int ry = Math.min(method_46427(), sh - h - 2);

        // Shadow
        ctx.method_25294(rx + 2, ry + 2, rx + w + 2, ry + h + 2, 0x88000000);
        // Background
        ctx.method_25294(rx, ry, rx + w, ry + h, BG);
        // Border
        ctx.method_49601(rx, ry, w, h, BORDER);

        int iy = ry + PADDING_Y;
        for (MenuItem item : items) {
            if (item.separator()) {
                ctx.method_25294(rx + 4, iy + 3, rx + w - 4, iy + 4, SEP);
                iy += PADDING_Y * 2;
            } else {
                // Hover is tested against the fitted corner rx/ry rather than the stored x/y, so
                // the highlight lands where the row is actually drawn.
                boolean hover = mx >= rx && mx <= rx + w && my >= iy && my < iy + ITEM_H;
                if (hover) ctx.method_25294(rx + 1, iy, rx + w - 1, iy + ITEM_H, HOVER);
                ctx.method_27535(tr, item.label(), rx + PADDING_X, iy + 4, TEXT);
                iy += ITEM_H;
            }
        }
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (!visible) return false;
        int w = method_25368();
        int h = method_25364();
        class_310 mc = class_310.method_1551();
        int sw = mc.method_22683().method_4486();
        int sh = mc.method_22683().method_4502();
        int rx = Math.min(method_46426(), sw - w - 2);
        int ry = Math.min(method_46427(), sh - h - 2);

        // A click outside the fitted bounds closes the menu and returns false, so the caller sees
        // the click as not handled.
        if (mx < rx || mx > rx + w || my < ry || my > ry + h) {
            hide();
            return false;
        }

        // Any button other than 0 inside the menu closes it but still reports the click as
        // handled.
        if (button != 0) { hide(); return true; }

        int iy = ry + PADDING_Y;
        for (MenuItem item : items) {
            if (item.separator()) { iy += PADDING_Y * 2; continue; }
            if (my >= iy && my < iy + ITEM_H) {
                // The menu is hidden before the action runs, so an action that calls show again
                // leaves the menu visible.
                hide();
                item.action().run();
                return true;
            }
            iy += ITEM_H;
        }
        // A left click on the padding or on a separator is consumed but leaves the menu open.
        return true;
    }

    @Override public boolean method_25405(double mx, double my) {
        if (!visible) return false;
        int w = method_25368();
        int h = method_25364();
        class_310 mc = class_310.method_1551();
        int sw = mc.method_22683().method_4486();
        int sh = mc.method_22683().method_4502();
        int rx = Math.min(method_46426(), sw - w - 2);
        int ry = Math.min(method_46427(), sh - h - 2);
        return mx >= rx && mx <= rx + w && my >= ry && my <= ry + h;
    }

    private int computeW() {
        int m = 80;
        for (MenuItem i : items) {
            // Width is the widest label plus PADDING_X on each side, never below 80; a 100 px
            // label gives 116.
            if (!i.separator()) m = Math.max(m, tr.method_27525(i.label()) + PADDING_X * 2);
        }
        return m;
    }

    private int computeH() {
        // Starts from top and bottom padding; e.g. item, separator, item gives 8 + 18 + 8 + 18 =
        // 52.
        int h = PADDING_Y * 2;
        for (MenuItem i : items) h += i.separator() ? PADDING_Y * 2 : ITEM_H;
        return h;
    }

    @Override protected void method_47399(class_6382 b) {}
}
