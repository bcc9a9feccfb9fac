// Stand-in for the game's living entity: equipment, health and gliding, with setters for the host.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0f;
    private boolean fallFlying;

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Not clamped here; the game clamps health between 0 and the maximum.
        this.health = health;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    /**
     * Called by the game when a stack this entity holds breaks, before its slot empties; the game's
     * effects are left out. LivingEntityMixin is woven in here.
     */
    public void breakItem(ItemStack stack) {
    }
}
