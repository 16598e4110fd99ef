package com.talrivia.tntlogic.mixin;

import net.minecraft.class_1927;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Пустой интерфейс-миксин для Explosion.
 * Доступ к полям выполняется через @Shadow в ExplosionMixin.
 */
@Mixin(class_1927.class)
public interface ExplosionAccessor {}
