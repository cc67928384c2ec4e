/*
 * Stand-in for the game's scrolling entry list, shared by the world and server lists: rows 24 px
 * high and at most 260 px wide, centred, clipped to the list and moved by a scroll offset; a
 * click goes to the row under the mouse.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class RowList<E extends RowList.Row> extends class_339 {

    static final int ROW_HEIGHT = 24;

    /** One row of a list. */
    public interface Row {
        /** What keeps a row selected when the list is rebuilt: a world's name, a server's address. */
        String key();

        void renderRow(class_332 ctx, int x, int y, int width, int mouseX, int mouseY);

        boolean method_25402(double mouseX, double mouseY, int button);
    }

    private final List<E> entries = new ArrayList<>();
    private E selected;
    private int scroll;

    protected RowList(int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43473());
    }

    /** The live list of rows. */
    public List<E> method_25396() { return entries; }

    public void setSelected(E entry) { selected = entry; }

    /** Replaces the rows, keeping the selected one by its key. */
    protected void setRows(List<E> rows) {
        String kept = selected != null ? selected.key() : null;
        entries.clear();
        entries.addAll(rows);
        selected = rows.stream().filter(r -> r.key().equals(kept)).findFirst().orElse(null);
    }

    private int left() { return method_46426() + (method_25368() - rowWidth()) / 2; }

    private int rowWidth() { return Math.min(260, method_25368() - 8); }

    private int clampScroll(int value) {
        return Math.max(0, Math.min(value, entries.size() * ROW_HEIGHT + 8 - method_25364()));
    }

    /** Draws the rows, the selected one outlined and the one under the mouse lightened. */
    @Override
    protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
        scroll = clampScroll(scroll);
        int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
        ctx.method_25294(x, y, x + w, y + h, 0x66000000);
        ctx.method_44379(x, y, x + w, y + h);
        E hovered = rowAt(mouseX, mouseY);
        int left = left(), width = rowWidth();
        for (int i = 0; i < entries.size(); i++) {
            int top = y + 4 + i * ROW_HEIGHT - scroll;
            if (top + ROW_HEIGHT <= y || top >= y + h) continue;
            E row = entries.get(i);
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

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        E row = rowAt(mouseX, mouseY);
        return row != null && row.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (!method_25405(mouseX, mouseY)) return false;
        scroll = clampScroll((int) (scroll - vertical * ROW_HEIGHT / 2));
        return true;
    }

    /** The row under the mouse, or null. */
    private E rowAt(double mouseX, double mouseY) {
        if (!method_25405(mouseX, mouseY) || mouseX < left() || mouseX >= left() + rowWidth()) return null;
        int index = (int) Math.floor((mouseY - method_46427() - 4 + scroll) / ROW_HEIGHT);
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    protected void method_47399(class_6382 output) {}
}
