/*
 * Shows a centered panel listing the folders from FolderManager. A left click on a row only
 * records selectedIndex, and the Assign button then moves levelName into that folder and saves.
 * The render and click methods each rebuild the same layout from the current folder count, so a
 * row's drawn box and its clickable box match only while both formulas agree.
 */
package com.ixrevik.screen;

import com.ixrevik.data.FolderManager;
import com.ixrevik.data.IxrevikFolder;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * A small overlay screen that lets the user choose which Folder a World
 * should be assigned to.
 */
public class FolderAssignScreen extends class_437 {

    private static final int PANEL_W = 220;
    private static final int ITEM_H  = 22;
    private static final int PADDING = 8;

    private final class_437 parent;
    private final String levelName;

    private int hoveredIndex = -1;
    private int selectedIndex = -1;

    public FolderAssignScreen(class_437 parent, String levelName) {
        super(class_2561.method_43471("ixrevik.screen.assign.title"));
        this.parent    = parent;
        this.levelName = levelName;
    }

    @Override
    protected void method_25426() {
        // Panel height is 28 + 16 + 24 per folder + 30. With 3 folders that is 146, and on a
        // 240-high screen py = 47, which puts the buttons at y 167. Buttons are placed only here,
        // so they follow the folder count at this moment, while the panel is resized every frame.
        int px = (this.field_22789 - PANEL_W) / 2;
        int listH = getFolders().size() * (ITEM_H + 2);
        int panelH = 28 + 16 + listH + 30;
        int py = (this.field_22790 - panelH) / 2;

        // Assign button
        method_37063(class_4185.method_46430(
                class_2561.method_43471("ixrevik.button.assign"),
                btn -> assign()
        ).method_46434(px, py + panelH - 26, 100, 20).method_46431());

        // Cancel button
        method_37063(class_4185.method_46430(
                class_2561.method_43471("ixrevik.button.cancel"),
                btn -> method_25419()
        ).method_46434(px + PANEL_W - 104, py + panelH - 26, 100, 20).method_46431());
    }

    private List<IxrevikFolder> getFolders() {
        return FolderManager.getInstance().getFolders();
    }

    private void assign() {
        List<IxrevikFolder> folders = getFolders();
        // selectedIndex is -1 until a row is clicked, and the list may have shrunk since then, so
        // both ends are checked before indexing.
        if (selectedIndex < 0 || selectedIndex >= folders.size()) return;

        IxrevikFolder target = folders.get(selectedIndex);
        // Remove this level from all folders first
        for (IxrevikFolder f : folders) {
            f.removeEntry(levelName);
        }
        // Assign to chosen
        target.addEntry(levelName);
        FolderManager.getInstance().save();
        method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dim background
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);

        List<IxrevikFolder> folders = getFolders();

        int titleH = 16;
        int listH  = folders.size() * (ITEM_H + 2);
        int panelH = 28 + titleH + listH + 30;
        int px = (this.field_22789 - PANEL_W) / 2;
        int py = (this.field_22790 - panelH) / 2;

        // Panel
        context.method_25294(px, py, px + PANEL_W, py + panelH, 0xCC111111);
        context.method_49601(px, py, PANEL_W, panelH, 0xFF666666);

        // Title
        context.method_27534(
                this.field_22793,
                this.field_22785,
                this.field_22789 / 2, py + 8, 0xFFFFFF);

        class_2561 sub = class_2561.method_43469("ixrevik.screen.assign.subtitle", levelName);
        context.method_27534(this.field_22793, sub, this.field_22789 / 2, py + 8 + 12, 0xAAAAAA);

        // Folder list
        int itemY = py + titleH + 20;
        // Reset every frame and set only by the row under the pointer, so it stays -1 when the
        // pointer is outside all rows.
        hoveredIndex = -1;

        for (int i = 0; i < folders.size(); i++) {
            IxrevikFolder folder = folders.get(i);
            // The horizontal bounds are inclusive and the vertical end is exclusive. Rows step by
            // ITEM_H + 2, so the 2-pixel gap between rows belongs to no row; the click handler
            // uses the same test.
            boolean hovered  = mouseX >= px + 4 && mouseX <= px + PANEL_W - 4
                    && mouseY >= itemY && mouseY < itemY + ITEM_H;
            boolean selected = i == selectedIndex;
            // Membership is shown by a check mark apart from the selection fill, so one row can
            // show both.
            boolean assigned = folder.getEntryIds().contains(levelName);

            if (hovered) hoveredIndex = i;

            if (selected) {
                context.method_25294(px + 4, itemY, px + PANEL_W - 4, itemY + ITEM_H, 0x884444AA);
            } else if (hovered) {
                context.method_25294(px + 4, itemY, px + PANEL_W - 4, itemY + ITEM_H, 0x44FFFFFF);
            }

            // Color dot
            context.method_25294(px + 4, itemY + 2, px + 8, itemY + ITEM_H - 2, 0xFF000000 | folder.getColor());

            // Folder name
            context.method_27535(this.field_22793, class_2561.method_43470(folder.getName()),
                    px + 14, itemY + 5, 0xFFFFFF);

            // "Already assigned" indicator
            if (assigned) {
                context.method_27535(this.field_22793, class_2561.method_43470("\u2713"),
                        px + PANEL_W - 16, itemY + 5, 0x55FF55);
            }

            itemY += ITEM_H + 2;
        }

        // With no folders the loop draws nothing, and this message takes the first row's spot at
        // py + 36.
        if (folders.isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43471("ixrevik.screen.assign.no_folders"),
                    this.field_22789 / 2, py + titleH + 20, 0xFF5555);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            List<IxrevikFolder> folders = getFolders();
            int titleH = 16;
            int listH  = folders.size() * (ITEM_H + 2);
            int panelH = 28 + titleH + listH + 30;
            int px = (this.field_22789 - PANEL_W) / 2;
            int py = (this.field_22790 - panelH) / 2;
            // Repeats the render layout. A left click outside every row falls through to the
            // parent handler, where the buttons receive it.
            int itemY = py + titleH + 20;

            for (int i = 0; i < folders.size(); i++) {
                if (mouseX >= px + 4 && mouseX <= px + PANEL_W - 4
                        && mouseY >= itemY && mouseY < itemY + ITEM_H) {
                    selectedIndex = i;
                    return true;
                }
                itemY += ITEM_H + 2;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Cancel and a finished assign both end here by making parent current.
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
