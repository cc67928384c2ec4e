/*
 * Shows a fixed 240x130 panel with a name field, a row of color swatches, a preview square and
 * Create/Cancel buttons. A left click on a swatch stores its color value. Create trims the name
 * and, if it is not blank, passes name and color to createFolderInternal, which adds a server or
 * regular folder by serverMode. Closing re-sets up parent through method_25423 before making it
 * current again.
 */
package com.ixrevik.screen;

import com.ixrevik.data.FolderManager;
import com.ixrevik.data.IxrevikFolder;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Lightweight overlay to create a new Folder.
 */
public class NewFolderScreen extends class_437 {

    /**
     * Eight RGB values without alpha; alpha is added when drawing.
     */
    private static final int[] COLORS = {
            0xE74C3C, 0xE67E22, 0xF1C40F, 0x2ECC71,
            0x3498DB, 0x9B59B6, 0x1ABC9C, 0xE91E63
    };

    private static final int PANEL_W   = 240;
    private static final int PANEL_H   = 130;
    private static final int COLOR_SIZE = 22;
    private static final int COLOR_GAP  = 5;

    private final class_437 parent;
    private final boolean serverMode;
    private class_342 nameField;
    /**
     * Holds the color value rather than an index, so draw and click both compare COLORS entries
     * against it by value.
     */
    private int selectedColor = COLORS[0];

    /**
     * The one-argument form uses serverMode false, so it creates regular folders.
     */
    public NewFolderScreen(class_437 parent) {
        this(parent, false);
    }

    public NewFolderScreen(class_437 parent, boolean serverMode) {
        super(class_2561.method_43471("ixrevik.screen.new_folder.title"));
        this.parent     = parent;
        this.serverMode = serverMode;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789  / 2;
        int cy = this.field_22790 / 2;
        int px = cx - PANEL_W / 2;
        int py = cy - PANEL_H / 2;

        nameField = new class_342(
                this.field_22793,
                px + 10, py + 28,
                PANEL_W - 20, 18,
                class_2561.method_43473()
        );
        // Names are capped at 32 characters. The field is added through method_25429 rather than
        // method_37063 and is drawn explicitly in the render method.
        nameField.method_1880(32);
        nameField.method_47404(class_2561.method_43471("ixrevik.screen.new_folder.name_hint"));
        this.method_25429(nameField);
        this.method_48265(nameField);

        // OK & Cancel buttons
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("ixrevik.button.create"),
                btn -> createFolder()
        ).method_46434(px + 10, py + PANEL_H - 28, (PANEL_W - 26) / 2, 20).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("ixrevik.button.cancel"),
                btn -> method_25419()
        ).method_46434(px + 15 + (PANEL_W - 26) / 2, py + PANEL_H - 28, (PANEL_W - 26) / 2, 20).method_46431());
    }

    private void createFolder() {
        String name = nameField.method_1882().trim();
        // A blank or all-space name returns at once and keeps the screen open; otherwise the hook
        // runs and then the screen closes.
        if (name.isEmpty()) return;
        createFolderInternal(name, selectedColor);
        method_25419();
    }

    /** Override hook — default creates a server or regular folder depending on the mode. */
    protected void createFolderInternal(String name, int color) {
        if (serverMode) {
            FolderManager.getInstance().addServerFolder(new IxrevikFolder(name, color));
        } else {
            FolderManager.getInstance().addFolder(new IxrevikFolder(name, color));
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0x60000000, 0x60000000);

        int cx = this.field_22789  / 2;
        int cy = this.field_22790 / 2;
        int px = cx - PANEL_W / 2;
        int py = cy - PANEL_H / 2;

        // Drop shadow + panel
        context.method_25294(px + 3, py + 3, px + PANEL_W + 3, py + PANEL_H + 3, 0x55000000);
        context.method_25294(px, py, px + PANEL_W, py + PANEL_H, 0xFF1E1E2E);

        // Header bar
        context.method_25294(px, py, px + PANEL_W, py + 20, 0xFF2D2D44);
        context.method_25294(px, py + 20, px + PANEL_W, py + 21, 0xFF4A4A6A);

        // Border
        context.method_49601(px, py, PANEL_W, PANEL_H, 0xFF4A4A6A);

        // Title
        context.method_27534(this.field_22793, this.field_22785,
                cx, py + 6, 0xFFFFFF);

        // Name label
        context.method_27535(this.field_22793,
                class_2561.method_43471("ixrevik.screen.new_folder.name_label"),
                px + 10, py + 20, 0xAAAAAA);
        // Drawn after the panel fills so the field shows on top of them.
        nameField.method_25394(context, mouseX, mouseY, delta);

        // Color label
        context.method_27535(this.field_22793,
                class_2561.method_43471("ixrevik.screen.new_folder.color_label"),
                px + 10, py + 54, 0xAAAAAA);

        // Color swatches
        int totalW  = COLORS.length * COLOR_SIZE + (COLORS.length - 1) * COLOR_GAP;
        int startX  = cx - totalW / 2;
        int colorY  = py + 64;

        for (int i = 0; i < COLORS.length; i++) {
            int bx = startX + i * (COLOR_SIZE + COLOR_GAP);
            int c  = COLORS[i];
            boolean sel = c == selectedColor;
            boolean hov = mouseX >= bx && mouseX < bx + COLOR_SIZE
                    && mouseY >= colorY && mouseY < colorY + COLOR_SIZE;

            // A selected swatch gets a solid 2-pixel white ring. The 1-pixel hover ring appears
            // only on swatches that are not selected.
            if (sel) {
                context.method_25294(bx - 2, colorY - 2, bx + COLOR_SIZE + 2, colorY + COLOR_SIZE + 2, 0xFFFFFFFF);
            } else if (hov) {
                context.method_25294(bx - 1, colorY - 1, bx + COLOR_SIZE + 1, colorY + COLOR_SIZE + 1, 0x88FFFFFF);
            }
            context.method_25294(bx, colorY, bx + COLOR_SIZE, colorY + COLOR_SIZE, 0xFF000000 | c);
            // Tiny highlight
            context.method_25294(bx, colorY,               bx + COLOR_SIZE,     colorY + 1,               0x44FFFFFF);
            context.method_25294(bx, colorY,               bx + 1,              colorY + COLOR_SIZE,      0x44FFFFFF);
        }

        // Color preview swatch
        int prevX = px + PANEL_W - 20;
        int prevY = py + 26;
        context.method_25294(prevX, prevY, prevX + 12, prevY + 12, 0xFF000000 | selectedColor);
        context.method_49601(prevX - 1, prevY - 1, 14, 14, 0xFF888888);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int cx      = this.field_22789 / 2;
            int py      = this.field_22790 / 2 - PANEL_H / 2;
            int totalW  = COLORS.length * COLOR_SIZE + (COLORS.length - 1) * COLOR_GAP;
            int startX  = cx - totalW / 2;
            // These numbers must match the render layout; changing swatch size, gap or colorY
            // there needs the same change here. Misses fall through so the field and buttons still
            // get clicks.
            int colorY  = py + 64;

            for (int i = 0; i < COLORS.length; i++) {
                int bx = startX + i * (COLOR_SIZE + COLOR_GAP);
                if (mouseX >= bx && mouseX < bx + COLOR_SIZE
                        && mouseY >= colorY && mouseY < colorY + COLOR_SIZE) {
                    selectedColor = COLORS[i];
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // method_25423 gets the client and the two sizes from method_22683. Only this call is
        // guarded for null; method_1507 receives parent either way.
        if (parent != null) {
            parent.method_25423(field_22787, field_22787.method_22683().method_4486(), field_22787.method_22683().method_4502());
        }
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
