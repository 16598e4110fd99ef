package com.talrivia.tntlogic.mixin;

import com.talrivia.tntlogic.ExplosionLogic;

import java.util.List;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Миксин на Explosion.explode().
 */
@Mixin(class_1927.class)
public abstract class ExplosionMixin {

    // Позиции сломанных блоков
    @Shadow
    public abstract List<class_2338> method_8346();

    // Мир, в котором произошёл взрыв
    @Final
    @Shadow
    private class_1937 field_9187;

    /**
     * Впрыскиваемся в конец метода explode() и передаём мир
     * и список разрушенных блоков в ExplosionLogic.
     */
    @Inject(method = "explode", at = @At("TAIL"))
    private void tntlogic$onExplodeTail(CallbackInfo ci) {
        // Runs after explode() finishes, so the list holds every position the explosion collected.
        ExplosionLogic.onExplosionDetonate(field_9187, method_8346());
    }
}
