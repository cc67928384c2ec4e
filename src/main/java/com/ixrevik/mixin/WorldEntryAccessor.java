package com.ixrevik.mixin;

import net.minecraft.class_34;
import net.minecraft.class_528;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the private {@code level} field of {@code WorldListWidget.WorldEntry}. */
@Mixin(class_528.class_4272.class)
public interface WorldEntryAccessor {
    /**
     * The accessor name must match the target field's name exactly.
     */
    @Accessor("level")
    class_34 ixrevik$getLevel();
}
