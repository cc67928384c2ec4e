/*
 * Draws a scrollable list of world or server folders for one level of the folder tree, topped by
 * either the all-entries row at root or a back row inside a folder. The list is fetched from
 * FolderManager on every draw, click and scroll, filtered by the current parent. A left click
 * selects a folder and reports its id through the constructor callback, a second left click on the
 * selected folder enters it, and the back row climbs one level. Drawing, clicking, scrolling and
 * getFolderAt share one row layout, starting PADDING below the top minus scrollOffset with a 26 px
 * stride, so they must change together.
 */
package com.ixrevik.widget;

import com.ixrevik.api.IFolderPanelWidget;
import com.ixrevik.data.FolderManager;
import com.ixrevik.data.IxrevikFolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3417;
import net.minecraft.class_6382;
import net.minecraft.class_7923;

/**
 * Folder panel with icons, subfolder navigation,
 * right-click support, and folder tooltips.
 */
public class FolderPanelWidget extends class_339 implements IFolderPanelWidget {

    /**
     * Pseudo-folder id of the top row at root; it is never a drop target, never shows a count, and
     * selecting it reports this id to the callback.
     */
    public static final String ALL_ENTRIES_ID = "__all__";

    private static final int ITEM_H   = 24;
    private static final int PADDING  = 6;
    private static final int STRIP_W  = 4;
    /**
     * Pixels moved per unit of wheel delta.
     */
    private static final int SCROLL_SPEED = 3;

    private static final int BG     = 0xCC1A1A2E;
    private static final int HOVER  = 0x44FFFFFF;
    private static final int SEL    = 0x66FFFFFF;
    private static final int BORDER = 0xFF4A4A6A;
    private static final int TEXT   = 0xFFFFFF;
    private static final int SUB    = 0xAAAAAA;

    private int scrollOffset = 0;
    /**
     * Starts on the all-entries row, so the first draw highlights it.
     */
    private String selectedFolderId = ALL_ENTRIES_ID;
    // null = show root folders, non-null = show subfolders of this folder
    private String currentParentId = null;
    private final Consumer<String> onFolderSelected;
    private final boolean serverMode;
    /**
     * When null, right clicks on folder rows are consumed without any effect.
     */
    private BiConsumer<String, int[]> onRightClick = null;

    @Override public String getCurrentParentId() { return currentParentId; }

    @Override public void setOnRightClick(BiConsumer<String, int[]> cb) { onRightClick = cb; }

    public FolderPanelWidget(int x, int y, int w, int h, Consumer<String> cb) {
        this(x, y, w, h, cb, false);
    }

    public FolderPanelWidget(int x, int y, int w, int h, Consumer<String> cb, boolean serverMode) {
        super(x, y, w, h, class_2561.method_43473());
        this.onFolderSelected = cb;
        this.serverMode = serverMode;
    }

    /** Get folders to display based on current parent level. */
    private List<IxrevikFolder> folders() {
        // The manager's list is copied into a new ArrayList before sorting, so the sort never
        // reorders the list FolderManager returned.
        List<IxrevikFolder> list = new ArrayList<>(serverMode
            ? FolderManager.getInstance().getServerFoldersByParent(currentParentId)
            : FolderManager.getInstance().getWorldFoldersByParent(currentParentId));
        // Lower-casing with Locale.ROOT makes the order case-insensitive and independent of the
        // user's locale.
        list.sort(Comparator.comparing(f -> f.getName().toLowerCase(Locale.ROOT)));
        return list;
    }

    private class_2561 allLabel() {
        return serverMode
            ? class_2561.method_43471("ixrevik.panel.all_servers")
            : class_2561.method_43471("ixrevik.panel.all_worlds");
    }

    @Override
    protected void method_48579(class_332 ctx, int mx, int my, float delta) {
        class_327 tr = class_310.method_1551().field_1772;

        ctx.method_25294(method_46426(), method_46427(),
                method_46426() + method_25368(), method_46427() + method_25364(), BG);
        ctx.method_49601(method_46426(), method_46427(), method_25368(), method_25364(), BORDER);

        // Rows scrolled past the panel edges are cut off by this clip region, which stays in place
        // until the folder rows are drawn.
        ctx.method_44379(method_46426(), method_46427(),
                method_46426() + method_25368(), method_46427() + method_25364());

        int dy = method_46427() + PADDING - scrollOffset;
        // The drop target comes from the shared drag position, not the mouse arguments, so the
        // highlight follows the dragged entry.
        String dragOver = DragDropHandler.isDragging()
            ? getFolderAt(DragDropHandler.getCurrentX(), DragDropHandler.getCurrentY()) : null;

        // Back button or the All Worlds / All Servers entry
        if (currentParentId == null) {
            drawItem(ctx, tr, mx, my, dy, ALL_ENTRIES_ID, allLabel(),
                    0, 0x888888, dragOver, null);
        } else {
            // The back row passes null as the drag target, so it never shows a drop highlight.
            drawItem(ctx, tr, mx, my, dy, "..", class_2561.method_43470("<- Geri"), 0, 0x888888, null, null);
        }
        dy += ITEM_H + 2;

        for (IxrevikFolder f : folders()) {
            drawItem(ctx, tr, mx, my, dy, f.getId(), class_2561.method_43470(f.getName()),
                    f.getEntryIds().size(), f.getColor(), dragOver, f.getIcon());
            dy += ITEM_H + 2;
        }

        ctx.method_44380();

        // Content height is the top row plus every folder row at 26 px each, plus PADDING at top
        // and bottom; e.g. 10 folders give 11 * 26 + 12 = 298, so a 200 px panel shows a
        // scrollbar.
        int totalH = (1 + folders().size()) * (ITEM_H + 2) + PADDING * 2;
        if (totalH > method_25364()) drawScrollbar(ctx, totalH);

        if (method_25405(mx, my)) {
            String hoverId = getFolderAt(mx, my);
            // Only real folder rows get a tooltip; the two top-row ids are excluded.
            if (hoverId != null && !hoverId.equals(ALL_ENTRIES_ID) && !hoverId.equals("..")) {
                // The hovered id is matched against the full folder list for the mode, not just
                // the current level.
                List<IxrevikFolder> all = serverMode
                    ? FolderManager.getInstance().getServerFolders()
                    : FolderManager.getInstance().getWorldFolders();
                all.stream()
                    .filter(f -> f.getId().equals(hoverId))
                    .findFirst()
                    .ifPresent(f -> {
                        List<class_2561> tip = new ArrayList<>();
                        if (!f.getEntryIds().isEmpty()) {
                            int cnt = 0;
                            for (String e : f.getEntryIds()) {
                                // At most five entry lines are listed, followed by one line for
                                // the rest; 8 entries give five lines and a remaining count of 3.
                                if (cnt >= 5) {
                                    tip.add(class_2561.method_43469("ixrevik.tooltip.folder_more_entries",
                                            f.getEntryIds().size() - 5).method_27695(class_124.field_1080, class_124.field_1056));
                                    break;
                                }
                                tip.add(class_2561.method_43469("ixrevik.tooltip.folder_entry_line", e)
                                        .method_27692(class_124.field_1068));
                                cnt++;
                            }
                        } else {
                            tip.add(class_2561.method_43471("ixrevik.tooltip.folder_empty")
                                    .method_27692(class_124.field_1080));
                        }
                        ctx.method_51434(tr, tip, mx, my);
                    });
            }
        }
    }

    private void drawItem(class_332 ctx, class_327 tr, int mx, int my, int iy,
                          String id, class_2561 label, int count, int color, String dragOverId, String icon) {
        boolean h = isOver(mx, my, iy);
        boolean s = id.equals(selectedFolderId);
        // Priority is drop target, then selection, then hover, so each row gets at most one
        // background fill.
        boolean drop = id.equals(dragOverId) && !id.equals(ALL_ENTRIES_ID) && !id.equals("..");

        if (drop) {
            ctx.method_25294(method_46426() + 1, iy,
                    method_46426() + method_25368() - 1, iy + ITEM_H, 0xAA3498DB);
            ctx.method_49601(method_46426() + 1, iy, method_25368() - 2, ITEM_H, 0xFF5DADE2);
        } else if (s) {
            ctx.method_25294(method_46426() + 1, iy,
                    method_46426() + method_25368() - 1, iy + ITEM_H, SEL);
        } else if (h) {
            ctx.method_25294(method_46426() + 1, iy,
                    method_46426() + method_25368() - 1, iy + ITEM_H, HOVER);
        }

        if (!id.equals("..")) {
            // OR-ing in 0xFF000000 makes the stored colour fully opaque; e.g. 0x888888 becomes
            // 0xFF888888.
            ctx.method_25294(method_46426() + 1, iy + 2,
                    method_46426() + 1 + STRIP_W, iy + ITEM_H - 2, 0xFF000000 | color);
        }

        // The back row has no colour strip, so its text starts at the padding instead of past the
        // strip.
        int tx = method_46426() + PADDING + (id.equals("..") ? 0 : STRIP_W + 3);

        // Item icon
        if (icon != null && !icon.isEmpty()) {
            drawIcon(ctx, icon, tx, iy + 4);
            // An icon pushes the label 18 px to the right.
            tx += 18;
        }

        ctx.method_27535(tr, label, tx, iy + 8, TEXT);

        if (!id.equals(ALL_ENTRIES_ID) && !id.equals("..")) {
            String c = String.valueOf(count);
            // The count is right-aligned 6 px from the panel edge using its measured text width.
            ctx.method_27535(tr, class_2561.method_43470(c),
                    method_46426() + method_25368() - tr.method_1727(c) - 6, iy + 8, SUB);
        }
    }

    private void drawIcon(class_332 ctx, String itemId, int x, int y) {
        // Any exception while parsing or looking up the id is swallowed, so a bad icon string only
        // leaves the icon blank.
        try {
            // An id without a colon falls back to the minecraft namespace; e.g. "diamond" reads as
            // minecraft:diamond, while "mod:gem" splits into mod and gem.
            String[] p = itemId.split(":", 2);
            class_2960 id = class_2960.method_60655(
                p.length == 2 ? p[0] : "minecraft",
                p.length == 2 ? p[1] : itemId);
            class_1792 item = class_7923.field_41178.method_63535(id);
            // Nothing is drawn when the lookup gives null or the class_1802.field_8162 item.
            if (item != null && item != class_1802.field_8162) {
                ctx.method_51427(new class_1799(item), x, y);
            }
        } catch (Exception ignored) {}
    }

    private void drawScrollbar(class_332 ctx, int total) {
        int tx = method_46426() + method_25368() - 4;
        int th = method_25364() - PADDING * 2;
        // Thumb height is the track scaled by visible over total height, at least 20 px; e.g.
        // height 200 and total 298 give a 188 px track and a 126 px thumb.
        int thumbH = Math.max(20, (int)((float)th * method_25364() / total));
        int ms = total - method_25364();
        // Thumb offset maps scrollOffset over the scrollable range; with a range of 98 at full
        // scroll it moves 188 - 126 = 62 px down, to the bottom of the track.
        int ty = method_46427() + PADDING + (ms > 0 ? (int)((float)scrollOffset / ms * (th - thumbH)) : 0);
        ctx.method_25294(tx, method_46427() + PADDING,
                tx + 3, method_46427() + PADDING + th, 0x44FFFFFF);
        ctx.method_25294(tx, ty, tx + 3, ty + thumbH, 0xAAFFFFFF);
    }

    // ===== Click =====

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Clicks outside the panel are left unhandled.
        if (!method_25405(mx, my)) return false;

        int dy = method_46427() + PADDING - scrollOffset;
        if (isOver((int) mx, (int) my, dy)) {
            if (button == 0) {
                // The top row acts only on button 0 but consumes every button.
                if (currentParentId == null) select(ALL_ENTRIES_ID);
                else goBack();
            }
            return true;
        }
        dy += ITEM_H + 2;

        for (IxrevikFolder f : folders()) {
            if (isOver((int) mx, (int) my, dy)) {
                // A right click passes the folder id and the click point as a two-element array.
                if (button == 1 && onRightClick != null) {
                    onRightClick.accept(f.getId(), new int[]{(int) mx, (int) my});
                } else if (button == 0) {
                    if (f.getId().equals(selectedFolderId)) {
                        // Second click on same folder — navigate into it
                        enterFolder(f.getId());
                    } else {
                        select(f.getId());
                    }
                }
                return true;
            }
            dy += ITEM_H + 2;
        }
        // Clicks inside the panel but below the last row are not consumed.
        return false;
    }

    private void enterFolder(String id) {
        currentParentId = id;
        // Scroll is reset because the new level has a different row count.
        scrollOffset = 0;
        select(id);
    }

    private void goBack() {
        List<IxrevikFolder> all = serverMode
            ? FolderManager.getInstance().getServerFolders()
            : FolderManager.getInstance().getWorldFolders();
        String old = currentParentId;
        // Moves up to the parent of the folder being left; if that folder is no longer in the
        // list, it falls back to root.
        currentParentId = all.stream()
                .filter(f -> f.getId().equals(old))
                .findFirst()
                .map(IxrevikFolder::getParentId)
                .orElse(null);
        scrollOffset = 0;
        // At root the all-entries row is selected, otherwise the parent folder, and the callback
        // reports the choice.
        select(currentParentId == null ? ALL_ENTRIES_ID : currentParentId);
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        if (!method_25405(mx, my)) return false;
        // Uses the same content height as drawing; e.g. 298 in a 200 px panel limits the offset to
        // 0–98, and each wheel unit moves 3 px, with positive v lowering the offset.
        int totalH = (1 + folders().size()) * (ITEM_H + 2) + PADDING * 2;
        int max = Math.max(0, totalH - method_25364());
        scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset - v * SCROLL_SPEED));
        return true;
    }

    private void select(String id) {
        selectedFolderId = id;
        // Every selection, including the ones made on entering or going back, plays a sound before
        // notifying the callback.
        class_310.method_1551().method_1483()
                .method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
        onFolderSelected.accept(id);
    }

    private boolean isOver(int mx, int my, int iy) {
        return mx >= method_46426() && mx <= method_46426() + method_25368()
                && my >= iy && my < iy + ITEM_H;
    }

    public String getSelectedFolderId() { return selectedFolderId; }
    /**
     * Only resets scrolling; the current level and the selection are kept.
     */
    public void refresh() { scrollOffset = 0; }

    /**
     * The top row returns ALL_ENTRIES_ID at root and ".." inside a folder. Outside the panel or
     * below the last row, this returns null.
     */
    public String getFolderAt(int mx, int my) {
        if (!method_25405(mx, my)) return null;
        int dy = method_46427() + PADDING - scrollOffset;
        // Check back button / all entries
        if (isOver(mx, my, dy)) {
            return currentParentId == null ? ALL_ENTRIES_ID : "..";
        }
        dy += ITEM_H + 2;
        for (IxrevikFolder f : folders()) {
            if (isOver(mx, my, dy)) return f.getId();
            dy += ITEM_H + 2;
        }
        return null;
    }

    @Override
    protected void method_47399(class_6382 b) {}
}
