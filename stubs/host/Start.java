// Example start, run by host.GameHost once the mod is loaded: plays one short session, printing the sounds and draws.
package host;

import com.evravik.elytrabrk.client.ElytraAnimationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Start {
    public static void main(String[] args) throws Exception {
        Minecraft client = Minecraft.getInstance();
        client.level = new ClientLevel(true);
        LocalPlayer player = new LocalPlayer();
        client.player = player;

        System.out.println("== An elytra worn to its last point while gliding");
        ItemStack elytra = new ItemStack(Items.ELYTRA);
        elytra.setDamageValue(Items.ELYTRA.maxDamage() - 3);
        player.setItemSlot(EquipmentSlot.CHEST, elytra);
        player.setFallFlying(true);
        GameHost.tick();
        elytra.setDamageValue(Items.ELYTRA.maxDamage() - 1);
        GameHost.tick();
        showAnimation(client);

        System.out.println("== A damaged pickaxe breaks in the main hand");
        ItemStack pickaxe = new ItemStack(new Item("diamond_pickaxe", 1561));
        pickaxe.setDamageValue(1560);
        player.setItemSlot(EquipmentSlot.MAINHAND, pickaxe);
        GameHost.tick();
        pickaxe.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        // Printed before the tick, to show the mixin starts the animation inside breakItem.
        System.out.println("after breakItem, before the next tick: " + ElytraAnimationManager.getCurrentAnimation());
        GameHost.tick();
        showAnimation(client);

        System.out.println("== Health falls to 1 in a hardcore world");
        player.setHealth(1.0f);
        GameHost.tick();
        showAnimation(client);
    }

    /**
     * Draws a frame before the break at 450 ms and one after it, then the sounds played.
     */
    private static void showAnimation(Minecraft client) throws InterruptedException {
        Thread.sleep(100);
        GameHost.frame().draws.forEach(draw -> System.out.println("  frame at 100 ms: " + draw));
        Thread.sleep(400);
        GameHost.frame().draws.forEach(draw -> System.out.println("  frame at 500 ms: " + draw));
        client.getSoundManager().played.forEach(sound -> System.out.println("  sound: " + sound));
        client.getSoundManager().played.clear();
    }
}
