/*
 * Stand-in for the game's multiplayer server list: a row for each server (name over address);
 * a click goes to the row under the mouse.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4267 extends class_339 {

    private final class_500 field_19108;
    private final List<class_504> entries = new ArrayList<>();
    private class_504 selected;
    private int scroll;

    public class_4267(class_500 screen, int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43473());
        this.field_19108 = screen;
    }

    /** Rebuilds the rows from this server list, keeping the selection by address. */
    public void setServers(class_641 servers) {
        String selectedAddress = selected instanceof class_4270 row ? row.getServer().field_3761 : null;
        entries.clear();
        selected = null;
        for (int i = 0; i < servers.size(); i++) {
            class_4270 row = new class_4270(this, field_19108, servers.get(i));
            entries.add(row);
            if (selected == null && row.getServer().field_3761.equals(selectedAddress)) selected = row;
        }
    }

    /** The live list of rows. */
    public List<class_504> method_25396() { return entries; }

    public class_504 getSelected() { return selected; }

    public void setSelected(class_504 entry) { selected = entry; }

    @Override
    protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
        scroll = ListRows.clampScroll(this, entries.size(), scroll);
        ListRows.draw(ctx, this, entries, selected, scroll, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        class_504 row = ListRows.rowAt(this, entries, scroll, mouseX, mouseY);
        return row != null && row.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (!method_25405(mouseX, mouseY)) return false;
        scroll = ListRows.clampScroll(this, entries.size(), (int) (scroll - vertical * ListRows.ROW_HEIGHT / 2));
        return true;
    }

    @Override
    protected void method_47399(class_6382 output) {}

    /** A row of the server list. */
    public abstract static class class_504 implements ListRows.Row {

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    }

    /** A server's row: its name and address; a left click selects it. */
    public static class class_4270 extends class_504 {

        private final class_4267 list;
        private final class_500 field_19118;
        private final class_642 server;

        public class_4270(class_4267 list, class_500 screen, class_642 server) {
            this.list = list;
            this.field_19118 = screen;
            this.server = server;
        }

        public class_642 getServer() { return server; }

        @Override
        public void renderRow(class_332 ctx, int x, int y, int width, int mouseX, int mouseY) {
            class_327 tr = field_19118.field_22793;
            ctx.method_27535(tr, class_2561.method_43470(server.field_3752), x + 4, y + 2, 0xFFFFFF);
            ctx.method_27535(tr, class_2561.method_43470(server.field_3761), x + 4, y + 12, 0x808080);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            if (button != 0) return false;
            list.setSelected(this);
            return true;
        }
    }
}
