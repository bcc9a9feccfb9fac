// Stand-in for the game's item: a name and its durability (0 when it takes no damage).
package net.minecraft.world.item;

public record Item(String name, int maxDamage) {
}
