package com.evravik.elytrabrk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.evravik.elytrabrk.client.AnimationType;
import com.evravik.elytrabrk.client.ElytraAnimationManager;

import host.GameHost;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the mod as host.GameHost loads it: ticks and frames of the game stand-in, the woven mixin.
 * No field or method signature here names a player type, nor passes one as a supertype: JUnit's
 * reflection or the verifier would then load LivingEntity before the mixins are woven into it;
 * a player passed as one is cast through Object.
 */
class ElytraBreakModTest {
    /**
     * The single static client every test shares; tests swap its player and level but never the
     * client itself, so its sound log carries over unless cleared.
     */
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static String loadLog;

    @BeforeAll
    static void loadMod() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Load output on stderr is captured into log so the first test can look for the mod's load
        // message; the finally block puts the real stderr back even when loading throws.
        System.setErr(new PrintStream(log, true));
        try {
            GameHost.load();
        } finally {
            System.setErr(err);
        }
        loadLog = log.toString();
    }

    @BeforeEach
    void joinWorld() {
        // A tick with no player runs first; as leavingTheWorldResetsSavedSlots asserts, such a
        // tick leaves nothing remembered from the last test's player to count against the new one.
        CLIENT.player = null;
        GameHost.tick();
        ElytraAnimationManager.trigger(AnimationType.NONE);
        CLIENT.getSoundManager().played.clear();
        CLIENT.level = new ClientLevel(false);
        CLIENT.player = new LocalPlayer();
    }

    private static ItemStack stack(Item item, int pointsLeft) {
        ItemStack stack = new ItemStack(item);
        // Damage is set to leave pointsLeft uses: a pickaxe of 1561 with one point left gets
        // damage 1560, which nextDamageWillBreak treats as about to break (1560 >= 1561 - 1).
        stack.setDamageValue(item.maxDamage() - pointsLeft);
        return stack;
    }

    private static Item pickaxe() {
        // A fresh Item on each call; ItemStack.is and isSameItem compare items by identity, so
        // stacks from two calls never count as the same item.
        return new Item("diamond_pickaxe", 1561);
    }

    private void setSlot(EquipmentSlot slot, ItemStack stack) {
        CLIENT.player.setItemSlot(slot, stack);
        GameHost.tick();
    }

    private static AnimationType started() {
        return ElytraAnimationManager.getCurrentAnimation();
    }

    private static List<String> frameAfterBreak() throws InterruptedException {
        // Waits past the transition time, with 20 ms to spare, so the next frame shows the
        // after-break textures and the transition sound has had its chance to play.
        Thread.sleep(ElytraAnimationManager.BREAK_TRANSITION_MS + 20);
        return GameHost.frame().draws;
    }

    private static boolean blits(List<String> draws, String texture) {
        // Matches the stub's draw text, which begins with "blit ", then the namespace:path texture
        // and a space; a missing texture is recorded with other words and never matches.
        return draws.stream().anyMatch(draw -> draw.startsWith("blit elytrabreak:textures/gui/" + texture + " "));
    }

    private static List<String> sounds() {
        return CLIENT.getSoundManager().played.stream().map(sound -> sound.sound().path()).toList();
    }

    @Test
    void loadsEntrypointsAndRegistersTickListenerAndHudElement() {
        assertTrue(loadLog.contains("Elytra Break Animation Mod loaded successfully!"), loadLog);
        assertTrue(HudElementRegistry.ELEMENTS.containsKey(Identifier.fromNamespaceAndPath("elytrabreak", "overlay")));
        CLIENT.player.setHealth(1.0f);
        GameHost.tick();
        assertEquals(AnimationType.HEART_NORMAL, started());
        assertFalse(GameHost.frame().draws.isEmpty());
    }

    @Test
    void elytraReachingItsLastPointPlaysElytraAnimation() throws InterruptedException {
        ItemStack elytra = stack(Items.ELYTRA, 3);
        setSlot(EquipmentSlot.CHEST, elytra);
        // The same stack object is worn down in place from 3 points left to 1, with no slot
        // change, so only the tick can notice the drop.
        elytra.setDamageValue(Items.ELYTRA.maxDamage() - 1);
        GameHost.tick();
        assertEquals(AnimationType.ELYTRA, started());
        assertTrue(blits(GameHost.frame().draws, "elytra.png"));
        assertTrue(blits(frameAfterBreak(), "broken_elytra.png"));
        GameHost.frame();
        assertEquals(List.of("entity.item.break", "item.shield.break"), sounds());
    }

    @Test
    void almostBrokenToolBreakingPlaysSplitItemWithItsBreakSound() throws InterruptedException {
        setSlot(EquipmentSlot.MAINHAND, stack(pickaxe(), 1));
        // A tool with one point left that merely leaves the hand is asserted to start nothing;
        // only the real break further down does.
        setSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        assertEquals(AnimationType.NONE, started());
        ItemStack tool = stack(pickaxe(), 2);
        // The stack's own break sound takes the place of entity.item.break as the first sound
        // played, as the expected list at the end shows.
        tool.set(DataComponents.BREAK_SOUND, Holder.direct(SoundEvent.of("item.tool.snap")));
        setSlot(EquipmentSlot.OFFHAND, tool);
        // Two points of damage take the pickaxe from 1559 to 1561, its maximum, so hurtAndBreak
        // calls breakItem and then empties the off hand.
        tool.hurtAndBreak(2, (LivingEntity) (Object) CLIENT.player, EquipmentSlot.OFFHAND);
        GameHost.tick();
        assertEquals(AnimationType.GENERIC_ITEM, started());
        List<String> draws = frameAfterBreak();
        // The 320-wide GUI is split at 160: the pickaxe is drawn once clipped to each half, and
        // the entry between the two halves is not checked.
        assertEquals("scissor 0,0 to 160,240", draws.get(0));
        assertTrue(draws.get(1).startsWith("item diamond_pickaxe"));
        assertEquals("scissor 160,0 to 320,240", draws.get(3));
        assertTrue(draws.get(4).startsWith("item diamond_pickaxe"));
        assertTrue(blits(draws, "crack_overlay.png"));
        assertEquals(List.of("item.tool.snap", "item.shield.break"), sounds());
    }

    @Test
    void breakItemOnLocalPlayerStartsAnimationThroughMixinWithItemBreakFallback() throws InterruptedException {
        ItemStack tool = stack(pickaxe(), 1);
        setSlot(EquipmentSlot.MAINHAND, tool);
        // No tick follows, so this assertion shows the animation starts inside breakItem itself.
        CLIENT.player.breakItem(tool);
        assertEquals(AnimationType.GENERIC_ITEM, started());
        frameAfterBreak();
        assertEquals(List.of("entity.item.break", "item.shield.break"), sounds());
    }

    @Test
    void healthFallingToOnePlaysHeartAnimation() throws InterruptedException {
        CLIENT.player.setHealth(1.0f);
        GameHost.tick();
        assertEquals(AnimationType.HEART_NORMAL, started());
        assertTrue(blits(GameHost.frame().draws, "heart_full.png"));
        // Health is raised to 4 before falling to 0.5, since a drop while already at 1 or below is
        // asserted elsewhere to start nothing.
        CLIENT.level = new ClientLevel(true);
        CLIENT.player.setHealth(4.0f);
        GameHost.tick();
        CLIENT.player.setHealth(0.5f);
        GameHost.tick();
        assertEquals(AnimationType.HEART_HARDCORE, started());
        assertTrue(blits(GameHost.frame().draws, "heart_hardcore_full.png"));
        assertTrue(blits(frameAfterBreak(), "heart_hardcore_half.png"));
        assertEquals(List.of("entity.player.hurt", "entity.warden.heartbeat"), sounds());
    }

    @Test
    void elytraVanishingCountsOnlyWhileGliding() {
        // While gliding, even an elytra with 100 points left counts when it vanishes; without
        // gliding, one with 2 points left does not.
        CLIENT.player.setFallFlying(true);
        setSlot(EquipmentSlot.CHEST, stack(Items.ELYTRA, 100));
        setSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        assertEquals(AnimationType.ELYTRA, started());

        ElytraAnimationManager.trigger(AnimationType.NONE);
        CLIENT.player.setFallFlying(false);
        setSlot(EquipmentSlot.CHEST, stack(Items.ELYTRA, 2));
        setSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        assertEquals(AnimationType.NONE, started());
    }

    @Test
    void stacksThatDoNotBreakStartNothing() {
        setSlot(EquipmentSlot.HEAD, stack(pickaxe(), 3));
        setSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        new Player().breakItem(stack(pickaxe(), 1));
        assertEquals(AnimationType.NONE, started());
    }

    @Test
    void healthStartsNothingAtDeathOrWhenAlreadyLow() {
        CLIENT.player.setHealth(0.0f);
        GameHost.tick();
        CLIENT.player.setHealth(1.0f);
        GameHost.tick();
        CLIENT.player.setHealth(0.5f);
        GameHost.tick();
        assertEquals(AnimationType.NONE, started());
    }

    @Test
    void leavingTheWorldResetsSavedSlots() {
        setSlot(EquipmentSlot.MAINHAND, stack(pickaxe(), 1));
        CLIENT.player = null;
        GameHost.tick();
        CLIENT.player = new LocalPlayer();
        GameHost.tick();
        assertEquals(AnimationType.NONE, started());
    }

    @Test
    void newTriggerRestartsClockAndRearmsSound() throws InterruptedException {
        CLIENT.player.setHealth(1.0f);
        GameHost.tick();
        frameAfterBreak();
        assertTrue(ElytraAnimationManager.hasTransitionSoundPlayed());
        // Health goes back up to 20 before falling to 1 again, so a second heart animation is
        // triggered while the first one's sound flag is still set.
        CLIENT.player.setHealth(20.0f);
        GameHost.tick();
        CLIENT.player.setHealth(1.0f);
        GameHost.tick();
        assertTrue(ElytraAnimationManager.getElapsedTime() < ElytraAnimationManager.BREAK_TRANSITION_MS);
        assertFalse(ElytraAnimationManager.hasTransitionSoundPlayed());
    }
}
