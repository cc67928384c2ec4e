/*
 * Stand-in for the game's Multiplayer screen: a title and the server list read from
 * <game dir>/servers.txt, from y 32 down to 36 px above the bottom. Closing it returns to the
 * parent screen.
 */
package net.minecraft;

public class class_500 extends class_437 {

    public class_641 field_3040;
    protected class_4267 field_3043;
    private final class_437 parent;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Multiplayer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        field_3040 = new class_641(field_22787);
        field_3043 = new class_4267(this, 0, 32, field_22789, field_22790 - 68);
        field_3043.setServers(field_3040);
        method_37063(field_3043);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF202028);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
