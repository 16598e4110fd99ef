package com.talrivia.tntlogic.mixin;

import com.talrivia.tntlogic.ExplosionLogic;

import net.minecraft.class_1297;
import net.minecraft.class_1540;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Отслеживает удаление FallingBlockEntity и передаёт его в ExplosionLogic.
 */
@Mixin(class_1540.class)
public class FallingBlockEntityMixin {

    /**
     * Проверяем в конце tick(), удалена ли сущность и по какой причине.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void tntlogic$onTickTail(CallbackInfo ci) {
        // A mixin cannot name its target type directly; the double cast through Object is how this
        // instance is reached as the target class.
        class_1540 self = (class_1540) (Object) this;

        // Только сервер
        if (self.method_37908().field_9236) return;

        // Сущность уже помечена на удаление?
        if (!self.method_31481()) return;

        // Обрабатываем только нужную причину удаления
        if (self.method_35049() != class_1297.class_5529.field_26999) return;

        // Делегируем логику в ExplosionLogic
        ExplosionLogic.onFallingBlockDiscard(self);
    }
}
