/*
 * Hooks the start of LivingEntity.breakItem on the client and, when the breaking entity is the
 * local player and the stack holds an item, hands that stack to
 * ElytraAnimationManager.triggerItemBreak.
 */
package com.evravik.elytrabrk.client.mixin;

import com.evravik.elytrabrk.client.ElytraAnimationManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(LivingEntity.class)
public class LivingEntityMixin {
    @Inject(method = "breakItem", at = @At("HEAD"))
    private void onBreakItem(ItemStack stack, CallbackInfo ci) {
        // The double cast gets the LivingEntity this mixin is merged into.
        LivingEntity self = (LivingEntity) (Object) this;
        Entity player = Minecraft.getInstance().player;
        // A reference comparison skips breaks by other entities; with no local player, player is
        // null and never matches.
        if (self == player && stack != null && !stack.isEmpty()) {
            ElytraAnimationManager.triggerItemBreak(stack);
        }
    }
}
