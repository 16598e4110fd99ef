/*
 * Mixin accessor that reads and replaces the private blockData field of the target entity class
 * through a generated getter and setter.
 */
package com.talrivia.tntlogic.mixin;

import net.minecraft.class_1540;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Открывает приватное поле blockData в FallingBlockEntity.
 */
@Mixin(class_1540.class)
public interface FallingBlockEntityAccessor {

    @Accessor("blockData")
    class_2487 getBlockData();

    @Accessor("blockData")
    void setBlockData(class_2487 tag);
}
