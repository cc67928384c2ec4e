/*
 * Implements a modal folder editor drawn over the current screen, with a name field, an
 * eight-swatch color palette, a ten-item icon row and two buttons. show and edit fill the shared
 * form state (field text, selectedColor, selectedIcon, parentId, editingFolder) and set visible.
 * Every draw and input handler returns early while the popup is hidden. drawPopup and method_25402
 * each compute the same layout from W, H and the size constants, so the two must change together.
 * Submitting calls create, which updates the edited folder in place or hands a new one to
 * saveFolder, then hides the popup and runs onClose.
 */
package com.ixrevik.widget;

import com.ixrevik.data.FolderManager;
import com.ixrevik.data.IxrevikFolder;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_6382;
import net.minecraft.class_7923;

/**
 * Inline popup for creating or editing a folder — renders on top of the current screen,
 * no navigation away.
 */
public class NewFolderPopupWidget extends class_339 {
    /**
     * Palette colors as RGB without alpha; drawing ORs in 0xFF000000 to make them opaque.
     * Selection compares against these raw values, so a folder color not in this list leaves no
     * swatch highlighted.
     */
    private static final int[] COLORS = {
        0xE74C3C, 0xE67E22, 0xF1C40F, 0x2ECC71,
        0x3498DB, 0x9B59B6, 0x1ABC9C, 0xE91E63,
    };
    /**
     * Item ids for the icon row; drawItemIcon parses each one, and the chosen one is stored on the
     * folder as this exact string.
     */
    private static final String[] ICONS = {
        "minecraft:iron_sword",   // ⚔ modded/sword
        "minecraft:bow",          // 🏹 bow
        "minecraft:diamond_pickaxe", // ⛏ pickaxe
        "minecraft:grass_block",  // 🌍 world
        "minecraft:ender_pearl",  // 🌀 portal
        "minecraft:golden_apple", // 🍎 food
        "minecraft:compass",      // 🧭 compass
        "minecraft:book",         // 📚 book
        "minecraft:shield",       // 🛡 shield
        "minecraft:elytra",       // ✈ elytra
    };
    private static final int COLOR_SIZE = 20, COLOR_GAP = 4;
    private static final int ICON_SIZE = 16, ICON_GAP = 4;

    /**
     * Popup size, used for drawing, layout centering and the outside-click and hover bounds.
     */
    protected static final int W = 280, H = 160;
    protected int selectedColor = COLORS[0];
    protected String selectedIcon = null;  // null = no icon selected
    /**
     * Parent given to new folders; only show(String) sets it, and saveFolder reads it.
     */
    protected String parentId = null;

    private final class_342 nameField;
    private boolean visible = false;
    private final Runnable onClose;

    public NewFolderPopupWidget(int x, int y, class_327 tr,
                                Runnable onClose) {
        super(x, y, W, H, class_2561.method_43473());
        this.onClose = onClose;
        this.nameField = new class_342(tr, x + 10, y + 28, W - 20, 18, class_2561.method_43473());
        this.nameField.method_1880(32);
        this.nameField.method_47404(class_2561.method_43471("ixrevik.screen.new_folder.name_hint"));
    }

    /**
     * Non-null while an existing folder is being edited; create checks it to choose between
     * updating in place and calling saveFolder.
     */
    private IxrevikFolder editingFolder = null;

    // ===== API =====

    public void show() { show(null); }

    /**
     * Resets the form for a new folder under parentId (null when called from show()): it clears
     * the text and icon and picks the first palette color.
     */
    public void show(String parentId) {
        editingFolder = null;
        this.parentId = parentId;
        visible = true;
        nameField.method_1852("");
        nameField.method_25365(true);
        selectedColor = COLORS[0];
        selectedIcon = null;
    }

    /**
     * Loads the folder's name, color and icon into the form; parentId is left unchanged, since
     * only the new-folder path reads it.
     */
    public void edit(IxrevikFolder folder) {
        editingFolder = folder;
        visible = true;
        nameField.method_1852(folder.getName());
        nameField.method_25365(true);
        selectedColor = folder.getColor();
        selectedIcon = folder.getIcon();
    }
    public void hide() { visible = false; nameField.method_25365(false); }
    public boolean isVisible() { return visible; }

    /** Hook for subclasses. */
    protected void saveFolder(String name, int color) {
        // Builds a folder from the current parentId and icon and adds it through the FolderManager
        // singleton; subclasses may override this to change how new folders are stored.
        IxrevikFolder f = new IxrevikFolder(name, color, parentId);
        f.setIcon(selectedIcon);
        FolderManager.getInstance().addFolder(f);
    }

    // ===== Create / Edit =====

    private void create() {
        // Blank or whitespace-only names are ignored and the popup stays open; a saved name is
        // always trimmed.
        String name = nameField.method_1882().trim();
        if (name.isEmpty()) return;
        if (editingFolder != null) {
            editingFolder.setName(name);
            editingFolder.setColor(selectedColor);
            editingFolder.setIcon(selectedIcon);
            // The edited folder object is changed in place, and both save methods are called
            // without checking which list it came from.
            FolderManager.getInstance().saveServers();
            FolderManager.getInstance().saveWorlds();
        } else {
            saveFolder(name, selectedColor);
        }
        // Hides first, so onClose runs with the popup already hidden.
        hide();
        onClose.run();
    }

    // ===== Rendering =====

    protected void renderButton(class_332 ctx, int mx, int my, float delta) {
        drawPopup(ctx, mx, my);
    }

    /**
     * Both render entry points draw the same popup.
     */
    @Override
    protected void method_48579(class_332 ctx, int mx, int my, float delta) {
        drawPopup(ctx, mx, my);
    }

    protected void drawPopup(class_332 ctx, int mouseX, int mouseY) {
        if (!visible) return;
        // Popup origin; every position below is an offset from it.
        int px = this.method_46426(), py = this.method_46427();
        class_327 tr = class_310.method_1551().field_1772;
        // The screen size comes from the window and is used to dim everything behind the popup
        // before the shadow and body are drawn.
        int sw = class_310.method_1551().method_22683().method_4486();
        int sh = class_310.method_1551().method_22683().method_4502();

        // Dim + shadow + body
        ctx.method_25294(0, 0, sw, sh, 0x88000000);
        ctx.method_25294(px + 3, py + 3, px + W + 3, py + H + 3, 0x66000000);
        ctx.method_25294(px, py, px + W, py + H, 0xFF1E1E2E);

        // Title bar
        ctx.method_25294(px, py, px + W, py + 20, 0xFF2D2D44);
        ctx.method_25294(px, py + 20, px + W, py + 21, 0xFF4A4A6A);
        ctx.method_49601(px, py, W, H, 0xFF4A4A6A);
        ctx.method_27534(tr, class_2561.method_43471("ixrevik.screen.new_folder.title"),
                         px + W / 2, py + 6, 0xFFFFFF);

        // Name label + color preview
        ctx.method_27535(tr, class_2561.method_43471("ixrevik.screen.new_folder.name_label"),
                         px + 10, py + 20, 0xAAAAAA);
        // The top-right preview square shows selectedColor, and the next line draws a grey border
        // one pixel outside it.
        ctx.method_25294(px + W - 20, py + 26, px + W - 8, py + 38, 0xFF000000 | selectedColor);
        ctx.method_49601(px + W - 21, py + 25, 14, 14, 0xFF888888);

        // Name field
        nameField.method_25394(ctx, mouseX, mouseY, 0);

        // Color label + palette
        ctx.method_27535(tr, class_2561.method_43471("ixrevik.screen.new_folder.color_label"),
                         px + 10, py + 52, 0xAAAAAA);
        // 8 swatches × 20 plus 7 gaps × 4 gives 188, so the row starts at px + 140 − 94 = px + 46,
        // centered in the 280-wide popup.
        int totalCW = COLORS.length * COLOR_SIZE + (COLORS.length - 1) * COLOR_GAP;
        int cStartX = px + W / 2 - totalCW / 2;
        int colorY  = py + 62;
        for (int i = 0; i < COLORS.length; i++) {
            int bx = cStartX + i * (COLOR_SIZE + COLOR_GAP);
            int color = COLORS[i];
            // A selected swatch gets a 2 px white frame and a hovered one a fainter 1 px frame;
            // never both.
            boolean sel = color == selectedColor;
            boolean hov = mouseX >= bx && mouseX < bx + COLOR_SIZE && mouseY >= colorY && mouseY < colorY + COLOR_SIZE;
            if (sel)       ctx.method_25294(bx-2, colorY-2, bx+COLOR_SIZE+2, colorY+COLOR_SIZE+2, 0xFFFFFFFF);
            else if (hov)  ctx.method_25294(bx-1, colorY-1, bx+COLOR_SIZE+1, colorY+COLOR_SIZE+1, 0x88FFFFFF);
            ctx.method_25294(bx, colorY, bx+COLOR_SIZE, colorY+COLOR_SIZE, 0xFF000000 | color);
            // Thin light strips along the top and left edge of each swatch.
            ctx.method_25294(bx, colorY, bx+COLOR_SIZE, colorY+1, 0x44FFFFFF);
            ctx.method_25294(bx, colorY, bx+1, colorY+COLOR_SIZE, 0x44FFFFFF);
        }

        // Icon label + picker
        ctx.method_27535(tr, class_2561.method_43471("ixrevik.screen.new_folder.icon_label"),
                         px + 10, py + 90, 0xAAAAAA);
        int iconRowY = py + 100;
        // 10 × (16 + 4) − 4 = 196 px, so the icons start at px + 140 − 98 = px + 42.
        int totalIW = ICONS.length * (ICON_SIZE + ICON_GAP) - ICON_GAP;
        int iStartX = px + W / 2 - totalIW / 2;
        for (int i = 0; i < ICONS.length; i++) {
            int bx = iStartX + i * (ICON_SIZE + ICON_GAP);
            boolean sel = ICONS[i].equals(selectedIcon);
            boolean hov = mouseX >= bx && mouseX < bx + ICON_SIZE && mouseY >= iconRowY && mouseY < iconRowY + ICON_SIZE;
            if (sel)       ctx.method_25294(bx-2, iconRowY-2, bx+ICON_SIZE+2, iconRowY+ICON_SIZE+2, 0xFFFFFFFF);
            else if (hov)  ctx.method_25294(bx-1, iconRowY-1, bx+ICON_SIZE+1, iconRowY+ICON_SIZE+1, 0x88FFFFFF);
            // Each slot gets a faint backdrop, so a slot stays visible even when its item fails to
            // draw.
            ctx.method_25294(bx, iconRowY, bx+ICON_SIZE, iconRowY+ICON_SIZE, 0x33FFFFFF);
            drawItemIcon(ctx, ICONS[i], bx, iconRowY);
        }

        // Buttons
        int btnY = py + H - 26, btnW = 127;
        // Create spans px+10 to px+137 and Cancel spans px+142 to px+269, both at py + 134 and 18
        // px tall; method_25402 repeats these numbers.
        drawBtn(ctx, tr, px+10,            btnY, btnW, class_2561.method_43471("ixrevik.button.create"), mouseX, mouseY);
        drawBtn(ctx, tr, px+15+btnW,       btnY, btnW, class_2561.method_43471("ixrevik.button.cancel"), mouseX, mouseY);
    }

    private void drawItemIcon(class_332 ctx, String itemId, int x, int y) {
        try {
            // Splits at the first colon only; an id with no colon gets the minecraft namespace, so
            // "bow" becomes minecraft:bow.
            String[] parts = itemId.split(":", 2);
            String namespace = parts.length == 2 ? parts[0] : "minecraft";
            String path = parts.length == 2 ? parts[1] : itemId;
            class_2960 id = class_2960.method_60655(namespace, path);
            class_1792 item = class_7923.field_41178.method_63535(id);
            // Nothing is drawn when the lookup yields null or class_1802.field_8162, and any
            // exception is swallowed, leaving the slot blank.
            if (item != null && item != class_1802.field_8162) {
                ctx.method_51427(new class_1799(item), x, y);
            }
        } catch (Exception ignored) {}
    }

    private void drawBtn(class_332 ctx, class_327 tr,
                          int bx, int by, int bw, class_2561 label, int mx, int my) {
        // Uses the fixed 18 px button height that the click handler also uses.
        boolean hov = mx>=bx && mx<bx+bw && my>=by && my<by+18;
        ctx.method_25294(bx, by, bx+bw, by+18, hov ? 0xFF4A4A6A : 0xFF2D2D44);
        ctx.method_49601(bx, by, bw, 18, 0xFF666688);
        ctx.method_27534(tr, label, bx+bw/2, by+5, 0xFFFFFF);
    }

    // ===== Input =====

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!visible) return false;
        int px = this.method_46426(), py = this.method_46427();
        // A click outside the popup (edges inclusive) hides it without running onClose and still
        // returns true.
        if (mouseX < px || mouseX > px+W || mouseY < py || mouseY > py+H) { hide(); return true; }

        // Color palette
        int totalCW = COLORS.length * COLOR_SIZE + (COLORS.length - 1) * COLOR_GAP;
        // Uses the same layout math as drawPopup, so a click lands exactly on the drawn swatches.
        int cStartX = px + W/2 - totalCW/2, colorY = py + 62;
        for (int i = 0; i < COLORS.length; i++) {
            int bx = cStartX + i*(COLOR_SIZE+COLOR_GAP);
            if (mouseX >= bx && mouseX < bx+COLOR_SIZE && mouseY >= colorY && mouseY < colorY+COLOR_SIZE) {
                selectedColor = COLORS[i]; return true;
            }
        }
        // Icon picker
        int iconRowY = py + 100;
        int totalIW = ICONS.length * (ICON_SIZE + ICON_GAP) - ICON_GAP;
        int iStartX = px + W/2 - totalIW/2;
        for (int i = 0; i < ICONS.length; i++) {
            int bx = iStartX + i*(ICON_SIZE+ICON_GAP);
            if (mouseX >= bx && mouseX < bx+ICON_SIZE && mouseY >= iconRowY && mouseY < iconRowY+ICON_SIZE) {
                // Clicking the selected icon clears it to null; clicking any other icon replaces
                // the selection.
                selectedIcon = ICONS[i].equals(selectedIcon) ? null : ICONS[i]; return true;
            }
        }
        // Buttons
        int btnY = py+H-26, btnW = 127;
        // The 5 px gap between the buttons and every other unclaimed spot fall through to the name
        // field.
        if (mouseY >= btnY && mouseY < btnY+18) {
            if (mouseX >= px+10 && mouseX < px+10+btnW) { create(); return true; }
            int cancelX = px+15+btnW;
            if (mouseX >= cancelX && mouseX < cancelX+btnW) { hide(); return true; }
        }
        // Any click inside the popup that misses every control goes to the name field, and true is
        // returned even if the field ignores it.
        nameField.method_25402(mouseX, mouseY, button);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!visible) return false;
        // Key 256 hides the popup and keys 257 and 335 submit it; every other key goes to the name
        // field.
        if (keyCode == 256) { hide(); return true; }
        if (keyCode == 257 || keyCode == 335) { create(); return true; }
        return nameField.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!visible) return false;
        // Typed characters reach the name field only while the popup is visible.
        return nameField.method_25400(chr, modifiers);
    }

    @Override public boolean method_25405(double mouseX, double mouseY) {
        // The bounds are inclusive on all sides, matching the outside-click test in method_25402.
        return visible && mouseX >= method_46426() && mouseX <= method_46426()+W
                       && mouseY >= method_46427() && mouseY <= method_46427()+H;
    }

    /**
     * Empty body: nothing is written to the passed class_6382.
     */
    @Override protected void method_47399(class_6382 b) {}
}
