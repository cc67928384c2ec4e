/*
 * After the server list widget receives new servers, drops the entries that fail the owning
 * screen's folder and search filters. The active server folder id and the query both come from
 * field_19108 through IMultiplayerScreenMixin. Folder ids of "__all__", or ids FolderManager
 * cannot find, switch the folder check off.
 */
package com.ixrevik.mixin;

import com.ixrevik.api.IMultiplayerScreenMixin;
import com.ixrevik.api.IServerListWidgetMixin;
import com.ixrevik.data.FolderManager;
import com.ixrevik.data.IxrevikFolder;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_641;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4267.class)
public abstract class ServerListWidgetMixin implements IServerListWidgetMixin {

    @Shadow @Final private class_500 field_19108;

    @Unique private String  ixrevik$lastFolderId  = null;
    @Unique private boolean ixrevik$pendingFilter = false;

    @Override
    public void ixrevik$resetServerLastFolder() {
        ixrevik$lastFolderId  = null;
        ixrevik$pendingFilter = true;
    }

    @Inject(method = "setServers", at = @At("TAIL"))
    private void ixrevik$onSetServers(class_641 list, CallbackInfo ci) {
        ixrevik$applyFilter(list);
    }

    @Unique
    private void ixrevik$applyFilter(class_641 newServers) {
        String folderId = ((IMultiplayerScreenMixin) field_19108).ixrevik$getActiveServerFolderId();
        // The query is lower-cased once here, so this relies on getSearchQuery returning a
        // non-null string.
        String search   = ((IMultiplayerScreenMixin) field_19108).ixrevik$getSearchQuery()
                .toLowerCase();

        Optional<IxrevikFolder> opt =
                folderId.equals("__all__")
                ? Optional.empty()
                : FolderManager.getInstance().findServerFolderById(folderId);
        // A null list means no folder restriction. Otherwise an entry's field_3761 must be among
        // the folder's entry ids.
        final List<String> allowed = opt.map(IxrevikFolder::getEntryIds).orElse(null);

        class_4267 self = (class_4267) (Object) this;
        self.method_25396().removeIf(entry -> {
            // Entries that are not class_4270 are always kept.
            if (!(entry instanceof class_4267.class_4270 se)) return false;
            class_642 info = ((ServerEntryAccessor) se).ixrevik$getServer();
            // A server entry with no class_642 is always removed.
            if (info == null) return true;
            if (allowed != null && !allowed.contains(info.field_3761)) return true;
            // Both sides are lower-cased, so the query "mc" keeps a server whose field_3752 is
            // "Play.MC". An empty query keeps every entry that passed the folder check.
            if (!search.isEmpty()) {
                boolean match = info.field_3752.toLowerCase().contains(search)
                             || info.field_3761.toLowerCase().contains(search);
                return !match;
            }
            return false;
        });
    }
}
