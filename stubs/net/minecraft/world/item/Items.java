// Stand-in for the game's item registry, holding the one item the mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item ELYTRA = new Item("elytra", 432);
}
