// Stand-in for the game's item stack: item, damage and data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<DataComponents.Type<?>, Object> components = new HashMap<>();
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.item == second.item;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public int getMaxDamage() {
        return isEmpty() ? 0 : item.maxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public boolean nextDamageWillBreak() {
        return isDamageableItem() && damage >= getMaxDamage() - 1;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponents.Type<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponents.Type<T> type, T value) {
        components.put(type, value);
    }

    /**
     * Damages the stack as the game does when it is used; at its durability it breaks: breakItem on
     * its holder, then the slot empties.
     */
    public void hurtAndBreak(int amount, LivingEntity holder, EquipmentSlot slot) {
        // The amount is added as given, whereas the game first lets enchantments such as
        // Unbreaking reduce it; 1559 damage plus 2 gives 1561, which reaches a pickaxe's 1561 and
        // breaks the stack.
        damage += amount;
        if (damage >= getMaxDamage()) {
            holder.breakItem(this);
            holder.setItemSlot(slot, EMPTY);
        }
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item.name() + " " + damage + "/" + item.maxDamage();
    }
}
