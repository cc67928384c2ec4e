/*
 * Lets the user export the world or server folders to a file path, or import them back by merging
 * or replacing, depending on serversMode. The text field starts with FolderManager's default
 * export path, and every action rereads it when clicked. Each action calls FolderManager and
 * reports the result through IxrevikToast, showing the path on success or the exception's class
 * name on failure.
 */
package com.ixrevik.screen;

import com.ixrevik.data.FolderManager;
import com.ixrevik.util.IxrevikToast;

import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Export / import folders via a file path. */
public class IxrevikBackupScreen extends class_437 {

    private final class_437 parent;
    private final boolean serversMode;
    private class_342 pathField;

    public IxrevikBackupScreen(class_437 parent, boolean serversMode) {
        super(class_2561.method_43471("ixrevik.screen.backup.title"));
        this.parent = parent;
        this.serversMode = serversMode;
    }

    @Override
    protected void method_25426() {
        FolderManager fm = FolderManager.getInstance();
        // The default path comes from FolderManager for the current mode. A 2048-character limit
        // leaves room for long absolute paths.
        Path def = serversMode ? fm.getDefaultServersExportPath() : fm.getDefaultWorldsExportPath();
        pathField = new class_342(field_22793, field_22789 / 2 - 160, 80, 320, 20,
                class_2561.method_43471("ixrevik.screen.backup.path_label"));
        pathField.method_1880(2048);
        pathField.method_1852(def.toString());
        method_37063(pathField);

        int cx = field_22789 / 2 - 100;
        int y = 110;
        method_37063(class_4185.method_46430(
                class_2561.method_43471(serversMode ? "ixrevik.screen.backup.export_servers" : "ixrevik.screen.backup.export_worlds"),
                b -> {
                    // The field is trimmed and parsed at click time, so edits made after setup are
                    // used. A malformed path makes Path.of throw, and the catch reports it like a
                    // failed export.
                    try {
                        Path p = Path.of(pathField.method_1882().trim());
                        if (serversMode) {
                            fm.exportServers(p);
                        } else {
                            fm.exportWorlds(p);
                        }
                        IxrevikToast.show(field_22787, class_2561.method_43471("ixrevik.toast.export_ok"), class_2561.method_43470(p.toString()));
                    } catch (Exception e) {
                        IxrevikToast.show(field_22787, class_2561.method_43471("ixrevik.toast.export_fail"), class_2561.method_43470(e.getClass().getSimpleName()));
                    }
                }).method_46434(cx, y, 200, 20).method_46431());
        // Buttons sit at y 110, 134 and 158, and Back moves 28 down to 186 for a wider gap.
        y += 24;
        method_37063(class_4185.method_46430(
                class_2561.method_43471(serversMode ? "ixrevik.screen.backup.import_servers_merge" : "ixrevik.screen.backup.import_worlds_merge"),
                b -> doImport(fm, false)).method_46434(cx, y, 200, 20).method_46431());
        y += 24;
        method_37063(class_4185.method_46430(
                class_2561.method_43471(serversMode ? "ixrevik.screen.backup.import_servers_replace" : "ixrevik.screen.backup.import_worlds_replace"),
                b -> doImport(fm, true)).method_46434(cx, y, 200, 20).method_46431());
        y += 28;
        method_37063(class_4185.method_46430(class_2561.method_43471("ixrevik.screen.backup.back"), b -> field_22787.method_1507(parent))
                .method_46434(cx, y, 200, 20).method_46431());
    }

    /**
     * Shared by both import buttons: merge passes false and replace passes true, unchanged, to
     * importServers or importWorlds. Every exception becomes a toast, so none leaves this method.
     */
    private void doImport(FolderManager fm, boolean replace) {
        try {
            Path p = Path.of(pathField.method_1882().trim());
            if (serversMode) {
                fm.importServers(p, replace);
            } else {
                fm.importWorlds(p, replace);
            }
            IxrevikToast.show(field_22787, class_2561.method_43471("ixrevik.toast.import_ok"), class_2561.method_43470(p.toString()));
        } catch (Exception e) {
            IxrevikToast.show(field_22787, class_2561.method_43471("ixrevik.toast.import_fail"), class_2561.method_43470(e.getClass().getSimpleName()));
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
        // Title (y 40) and hint (y 58) are drawn after the parent render and above the field at y
        // 80.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 40, 0xFFFFFF);
        class_2561 hint = class_2561.method_43471("ixrevik.screen.backup.hint");
        context.method_27534(field_22793, hint, field_22789 / 2, 58, 0xAAAAAA);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
