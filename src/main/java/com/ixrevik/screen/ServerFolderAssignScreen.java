/*
 * Lets the user put one server address into a server folder, working like the world-level picker
 * but reading getServerFolders and saving with saveServers. Setup, render and click each rebuild
 * the same layout from the current server-folder count. A click only sets selectedIndex; Assign
 * then takes the address out of every server folder, adds it to the chosen one, saves and returns
 * to parent.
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
 * Picker that lets the user assign a server address string to a server folder.
 */
public class ServerFolderAssignScreen extends class_437 {

    private static final int PANEL_W = 220;
    private static final int ITEM_H  = 22;
    private static final int PADDING = 8;

    private final class_437 parent;
    private final String serverAddress;

    /**
     * -1 means nothing is picked. Only the click handler sets this field, and assign ignores any
     * value that is not a current index.
     */
    private int selectedIndex = -1;

    public ServerFolderAssignScreen(class_437 parent, String serverAddress) {
        super(class_2561.method_43471("ixrevik.screen.assign.title"));
        this.parent        = parent;
        this.serverAddress = serverAddress;
    }

    @Override
    protected void method_25426() {
        List<IxrevikFolder> folders = FolderManager.getInstance().getServerFolders();
        int listH  = folders.size() * (ITEM_H + 2);
        // Same formula as in render and click: 28 + 16 + 24 per folder + 30. With 2 server folders
        // panelH is 122. Assign starts at px + 10 and Cancel ends at px + 216.
        int panelH = 28 + 16 + listH + 30;
        int px     = (this.field_22789  - PANEL_W) / 2;
        int py     = (this.field_22790 - panelH)  / 2;

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("ixrevik.button.assign"), btn -> assign()
        ).method_46434(px + 10, py + panelH - 26, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("ixrevik.button.cancel"), btn -> method_25419()
        ).method_46434(px + PANEL_W - 104, py + panelH - 26, 100, 20).method_46431());
    }

    private void assign() {
        FolderManager fm      = FolderManager.getInstance();
        List<IxrevikFolder> folders = fm.getServerFolders();
        if (selectedIndex < 0 || selectedIndex >= folders.size()) return;

        IxrevikFolder target = folders.get(selectedIndex);
        // Remove from any existing server folder
        for (IxrevikFolder f : folders) {
            f.removeEntry(serverAddress);
        }
        target.addEntry(serverAddress);
        fm.saveServers();
        method_25419();
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25296(0, 0, field_22789, field_22790, 0xB0000000, 0xC0000000);

        List<IxrevikFolder> folders = FolderManager.getInstance().getServerFolders();
        int listH  = folders.size() * (ITEM_H + 2);
        int panelH = 28 + 16 + listH + 30;
        int px     = (this.field_22789  - PANEL_W) / 2;
        int py     = (this.field_22790 - panelH)  / 2;

        ctx.method_25294(px + 3, py + 3, px + PANEL_W + 3, py + panelH + 3, 0x55000000);
        ctx.method_25294(px, py, px + PANEL_W, py + panelH, 0xFF1E1E2E);
        ctx.method_25294(px, py, px + PANEL_W, py + 20,    0xFF2D2D44);
        ctx.method_25294(px, py + 20, px + PANEL_W, py + 21, 0xFF4A4A6A);
        ctx.method_49601(px, py, PANEL_W, panelH, 0xFF4A4A6A);

        ctx.method_27534(this.field_22793, this.field_22785,
                this.field_22789 / 2, py + 6, 0xFFFFFF);

        // The address is shown as literal text, not a translation key.
        class_2561 addrLabel = class_2561.method_43470(serverAddress);
        ctx.method_27534(this.field_22793, addrLabel,
                this.field_22789 / 2, py + 8 + 12, 0x888888);

        // The first row is at py + 36 and rows step 24 pixels, so the 2-pixel gaps count as no
        // row.
        int itemY = py + 16 + 20;
        for (int i = 0; i < folders.size(); i++) {
            IxrevikFolder f = folders.get(i);
            boolean hov = mouseX >= px + 4 && mouseX <= px + PANEL_W - 4
                       && mouseY >= itemY && mouseY < itemY + ITEM_H;
            boolean sel = i == selectedIndex;
            // The check mark shows current membership apart from the selection fill.
            boolean asgn = f.getEntryIds().contains(serverAddress);

            if (sel)       ctx.method_25294(px + 4, itemY, px + PANEL_W - 4, itemY + ITEM_H, 0x884444AA);
            else if (hov)  ctx.method_25294(px + 4, itemY, px + PANEL_W - 4, itemY + ITEM_H, 0x44FFFFFF);

            // Full alpha is forced onto the folder color.
            ctx.method_25294(px + 4, itemY + 2, px + 8, itemY + ITEM_H - 2, 0xFF000000 | f.getColor());
            ctx.method_27535(this.field_22793, class_2561.method_43470(f.getName()),
                    px + 14, itemY + 5, 0xFFFFFF);
            if (asgn) {
                ctx.method_27535(this.field_22793, class_2561.method_43470("\u2713"),
                        px + PANEL_W - 16, itemY + 5, 0x55FF55);
            }
            itemY += ITEM_H + 2;
        }

        // With an empty list the message sits where the first row would be.
        if (folders.isEmpty()) {
            ctx.method_27534(this.field_22793,
                    class_2561.method_43471("ixrevik.screen.assign.no_folders"),
                    this.field_22789 / 2, py + 16 + 20, 0xFF5555);
        }
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            List<IxrevikFolder> folders = FolderManager.getInstance().getServerFolders();
            int listH  = folders.size() * (ITEM_H + 2);
            int panelH = 28 + 16 + listH + 30;
            int px     = (this.field_22789  - PANEL_W) / 2;
            int py     = (this.field_22790 - panelH)  / 2;
            // This mirrors the render loop, so a change to one needs the same change in the other.
            // Misses reach the parent handler, which lets the buttons work.
            int itemY  = py + 16 + 20;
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

    /**
     * Cancel and a finished assign both return to parent.
     */
    @Override public void method_25419() { this.field_22787.method_1507(parent); }
    @Override public boolean method_25421() { return false; }
}
