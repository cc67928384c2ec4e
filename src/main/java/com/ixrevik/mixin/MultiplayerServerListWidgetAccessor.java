/*
 * Makes the list widget's setServers method callable; ixrevik$refresh uses it to rebuild the
 * server list.
 */
package com.ixrevik.mixin;

import net.minecraft.class_4267;
import net.minecraft.class_641;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4267.class)
public interface MultiplayerServerListWidgetAccessor {
    @Invoker("setServers")
    void ixrevik$callSetServers(class_641 servers);
}
