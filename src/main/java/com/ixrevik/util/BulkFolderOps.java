package com.ixrevik.util;

import com.ixrevik.data.FolderManager;
import com.ixrevik.data.IxrevikFolder;
import com.ixrevik.mixin.ServerEntryAccessor;
import com.ixrevik.mixin.WorldEntryAccessor;

import java.util.Optional;

import net.minecraft.class_4267;
import net.minecraft.class_528;
import net.minecraft.class_642;

/**
 * Toplu klasöre taşıma yardımcıları. Oyun ekranında görünür olan kayıtları
 * verilen klasöre ekler, zaten başka klasördeyse önce oradan çıkarır.
 */
public final class BulkFolderOps {
    private BulkFolderOps() {}

    /**
     * @return eklenen kayıt sayısı, 0 klasör bulunamadıysa, -1 geçersiz istek (tüm dünyalar modu vb.)
     */
    public static int addVisibleWorldsToFolder(class_528 list, String folderId) {
        // "__all__" is the panel's all-entries row, not a real folder, so it is rejected here with
        // -1. A missing folder returns 0 instead.
        if (list == null || folderId == null || "__all__".equals(folderId)) {
            return -1;
        }
        Optional<IxrevikFolder> fo = FolderManager.getInstance().findById(folderId);
        if (fo.isEmpty()) {
            return 0;
        }
        IxrevikFolder folder = fo.get();
        int added = 0;
        for (class_528.class_7414 child : list.method_25396()) {
            if (!(child instanceof class_528.class_4272 we)) {
                continue;
            }
            String name = ((WorldEntryAccessor) (Object) we).ixrevik$getLevel().method_248();
            // The name is removed from every other folder before being added to the target, so an
            // entry ends up in exactly one folder (move, not copy).
            FolderManager.getInstance().getFolders().stream().filter(f -> f != folder).forEach(f -> f.removeEntry(name));
            // The contains check skips a name the target already holds, so only new entries are
            // counted.
            if (!folder.getEntryIds().contains(name)) {
                folder.addEntry(name);
                added++;
            }
        }
        // Saves even when nothing was added.
        FolderManager.getInstance().save();
        return added;
    }

    /**
     * Sunucu sekmesi için: görünür sunucuları verilen klasöre taşır. Aynı adres
     * önceki klasörlerden otomatik çıkarılır (taşıma semantiği).
     */
    public static int addVisibleServersToFolder(class_4267 widget, String folderId) {
        if (widget == null || folderId == null || "__all__".equals(folderId)) {
            return -1;
        }
        Optional<IxrevikFolder> fo = FolderManager.getInstance().findServerFolderById(folderId);
        if (fo.isEmpty()) return 0;
        IxrevikFolder folder = fo.get();
        int added = 0;
        for (class_4267.class_504 child : widget.method_25396()) {
            if (!(child instanceof class_4267.class_4270 se)) continue;
            class_642 info = ((ServerEntryAccessor) se).ixrevik$getServer();
            // The address is the entry key, so servers without one cannot be filed and are
            // skipped.
            if (info == null || info.field_3761 == null) continue;
            String addr = info.field_3761;
            FolderManager.getInstance().getServerFolders().stream().filter(f -> f != folder).forEach(f -> f.removeEntry(addr));
            if (!folder.getEntryIds().contains(addr)) {
                folder.addEntry(addr);
                added++;
            }
        }
        // Server folders use their own store, so they are saved apart from world folders.
        FolderManager.getInstance().saveServers();
        return added;
    }
}
