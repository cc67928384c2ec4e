package com.ixrevik.mixin;

import java.util.List;

import net.minecraft.class_34;
import net.minecraft.class_528;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the private {@code levels} list of the world list widget.
 */
@Mixin(class_528.class)
public interface WorldListWidgetAccessor {
    /**
     * The accessor name must match the target field's name exactly.
     */
    @Accessor("levels")
    List<class_34> ixrevik$getLevels();
}
