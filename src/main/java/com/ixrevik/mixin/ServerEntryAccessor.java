package com.ixrevik.mixin;

import net.minecraft.class_4267;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the private {@code server} field of the server list entry. */
@Mixin(class_4267.class_4270.class)
public interface ServerEntryAccessor {
    /**
     * The accessor name must match the target field's name exactly.
     */
    @Accessor("server")
    class_642 ixrevik$getServer();
}
