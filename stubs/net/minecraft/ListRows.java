/*
 * Row layout shared by the stand-in world and server lists: rows 24 px high and at most 260 px
 * wide, centred in the list, clipped to it and moved by a scroll offset in pixels.
 */
package net.minecraft;

import java.util.List;

final class ListRows {

    static final int ROW_HEIGHT = 24;

    /** One row of a list. */
    interface Row {
        void renderRow(class_332 ctx, int x, int y, int width, int mouseX, int mouseY);

        boolean method_25402(double mouseX, double mouseY, int button);
    }

    private ListRows() {}

    private static int left(class_339 list) { return list.method_46426() + (list.method_25368() - width(list)) / 2; }

    private static int width(class_339 list) { return Math.min(260, list.method_25368() - 8); }

    static int clampScroll(class_339 list, int rows, int scroll) {
        return Math.max(0, Math.min(scroll, rows * ROW_HEIGHT + 8 - list.method_25364()));
    }

    /** Draws the rows, the selected one outlined and the one under the mouse lightened. */
    static void draw(class_332 ctx, class_339 list, List<? extends Row> rows, Row selected, int scroll,
                     int mouseX, int mouseY) {
        int x = list.method_46426(), y = list.method_46427(), w = list.method_25368(), h = list.method_25364();
        ctx.method_25294(x, y, x + w, y + h, 0x66000000);
        ctx.method_44379(x, y, x + w, y + h);
        Row hovered = rowAt(list, rows, scroll, mouseX, mouseY);
        int left = left(list), width = width(list);
        for (int i = 0; i < rows.size(); i++) {
            int top = y + 4 + i * ROW_HEIGHT - scroll;
            if (top + ROW_HEIGHT <= y || top >= y + h) continue;
            Row row = rows.get(i);
            if (row == selected) {
                ctx.method_25294(left, top, left + width, top + ROW_HEIGHT - 2, 0x55FFFFFF);
                ctx.method_49601(left, top, width, ROW_HEIGHT - 2, 0xFFFFFFFF);
            } else if (row == hovered) {
                ctx.method_25294(left, top, left + width, top + ROW_HEIGHT - 2, 0x22FFFFFF);
            }
            row.renderRow(ctx, left, top, width, mouseX, mouseY);
        }
        ctx.method_44380();
    }

    /** The row under the mouse, or null. */
    static <R extends Row> R rowAt(class_339 list, List<R> rows, int scroll, double mouseX, double mouseY) {
        if (!list.method_25405(mouseX, mouseY) || mouseX < left(list) || mouseX >= left(list) + width(list)) return null;
        int index = (int) Math.floor((mouseY - list.method_46427() - 4 + scroll) / ROW_HEIGHT);
        return index >= 0 && index < rows.size() ? rows.get(index) : null;
    }
}
