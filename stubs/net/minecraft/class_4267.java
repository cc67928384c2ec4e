/*
 * Stand-in for the game's multiplayer server list: a row for each server (name over address);
 * a click goes to the row under the mouse.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4267 extends RowList<class_4267.class_504> {

    private final class_500 field_19108;

    public class_4267(class_500 screen, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.field_19108 = screen;
    }

    /** Rebuilds the rows from this server list. */
    public void setServers(class_641 servers) {
        List<class_504> rows = new ArrayList<>();
        for (int i = 0; i < servers.size(); i++) rows.add(new class_4270(this, field_19108, servers.get(i)));
        setRows(rows);
    }

    /** A row of the server list. */
    public abstract static class class_504 implements RowList.Row {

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

        @Override
        public String key() { return server.field_3761; }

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
