/*
 * Exposes the target screen's levelList field through the generated getter ixrevik$getLevelList.
 */
package com.ixrevik.mixin;

import net.minecraft.class_526;
import net.minecraft.class_528;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_526.class)
public interface SelectWorldScreenAccessor {
    @Accessor("levelList")
    class_528 ixrevik$getLevelList();
}
