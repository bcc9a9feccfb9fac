package com.evravik.elytrabrk.client;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Watches Minecraft's local client state every tick to detect breaks
 * for Elytra, Dynamic Items (damaged durability transitions to 0), and Hearts.
 */
@Environment(EnvType.CLIENT)
public class ElytraAnimationManager {
    /**
     * Total lifetime of one animation; past this both isAnimationActive and the renderer draw
     * nothing.
     */
    public static final long ANIMATION_DURATION_MS = 3000L;
    /**
     * Elapsed time at which the icon switches to its broken form and the break sound plays.
     */
    public static final long BREAK_TRANSITION_MS = 450L;

    /**
     * All state is static and shared: a new trigger replaces whatever animation is running.
     */
    private static AnimationType currentAnimation = AnimationType.NONE;
    private static ItemStack activeBreakingItem = ItemStack.EMPTY;
    /**
     * Negative means nothing has been triggered yet.
     */
    private static long animationStartTime = -1L;
    private static boolean transitionSoundPlayed = false;

    // Track player's inventory state between ticks to detect break changes
    private static final Map<EquipmentSlot, ItemStack> lastSlotStacks = new HashMap<>();
    /**
     * Remaining durability per slot, or -1 when the stack is not damageable.
     */
    private static final Map<EquipmentSlot, Integer> lastSlotDurability = new HashMap<>();

    // Elytra trigger checks
    private static boolean wasGliding = false;

    // Health trigger check
    private static float previousHealth = 20.0f;

    /**
     * Restarts the clock and rearms the one-shot sound, even if an animation is already playing.
     */
    public static void trigger(AnimationType type) {
        currentAnimation = type;
        animationStartTime = System.currentTimeMillis();
        transitionSoundPlayed = false;
    }

    /**
     * Null or empty stacks are ignored. The stack is copied so later changes to the slot cannot
     * alter what is drawn or which break sound plays.
     */
    public static void triggerItemBreak(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return;
        if (stack.is(Items.ELYTRA)) {
            trigger(AnimationType.ELYTRA);
        } else {
            activeBreakingItem = stack.copy();
            trigger(AnimationType.GENERIC_ITEM);
        }
    }

    public static boolean isAnimationActive() {
        // A negative elapsed time, from a clock set back, also counts as inactive.
        if (animationStartTime < 0 || currentAnimation == AnimationType.NONE) return false;
        long elapsed = System.currentTimeMillis() - animationStartTime;
        return elapsed >= 0 && elapsed <= ANIMATION_DURATION_MS;
    }

    public static AnimationType getCurrentAnimation() {
        return currentAnimation;
    }

    public static ItemStack getActiveBreakingItem() {
        return activeBreakingItem;
    }

    public static long getElapsedTime() {
        if (animationStartTime < 0) return -1L;
        return System.currentTimeMillis() - animationStartTime;
    }

    public static boolean hasTransitionSoundPlayed() {
        return transitionSoundPlayed;
    }

    /**
     * Sets the flag before touching the sound manager, so the sound is attempted only once per
     * trigger even if no sound manager exists.
     */
    public static void playTransitionSound() {
        if (transitionSoundPlayed) return;
        transitionSoundPlayed = true;

        Minecraft mc = Minecraft.getInstance();
        if (mc.getSoundManager() == null) return;

        if (currentAnimation == AnimationType.ELYTRA) {
            // Metallic snapping/shield collapsing sounds for wings
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.ITEM_BREAK.value(), 0.9f, 1.0f));
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.SHIELD_BREAK.value(), 1.2f, 0.75f));
        } else if (currentAnimation == AnimationType.GENERIC_ITEM) {
            // Play break sound metadata from the specific item component if it exists
            SoundEvent breakSound = SoundEvents.ITEM_BREAK.value();
            if (!activeBreakingItem.isEmpty()) {
                Holder<SoundEvent> soundHolder = activeBreakingItem.get(DataComponents.BREAK_SOUND);
                if (soundHolder != null) {
                    breakSound = soundHolder.value();
                }
            }
            if (breakSound != null) {
                mc.getSoundManager().play(SimpleSoundInstance.forUI(breakSound, 0.95f, 1.0f));
            }
            // Add a little shield break crunch
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.SHIELD_BREAK.value(), 1.2f, 0.7f));
        } else if (currentAnimation == AnimationType.HEART_NORMAL || currentAnimation == AnimationType.HEART_HARDCORE) {
            // Play a horrific player crunch followed by cracked heartbeat
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_HURT, 0.9f, 1.1f));
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.WARDEN_HEARTBEAT, 1.0f, 1.0f));
        }
    }

    /**
     * Runs at the end of each client tick. Every detection compares this tick against state saved
     * from the previous one, so that state must be written after the checks.
     */
    public static void onClientTick(Minecraft client) {
        LocalPlayer player = client.player;
        // With no player, as when out of a world, all saved state resets so stale slots cannot
        // fire a break on the next join.
        if (player == null) {
            lastSlotStacks.clear();
            lastSlotDurability.clear();
            wasGliding = false;
            previousHealth = 20.0f;
            return;
        }

        // Elytra Specific Break Tracking
        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        boolean isChestElytra = chestStack.is(Items.ELYTRA);
        // Usable means the next point of damage would not break it.
        boolean isChestUsable = isChestElytra && !chestStack.nextDamageWillBreak();
        int currentChestDurability = isChestElytra ? (chestStack.getMaxDamage() - chestStack.getDamageValue()) : 0;

        boolean isGliding = player.isFallFlying();

        // Track changes from previous tick to catch quick snapping
        ItemStack prevChest = lastSlotStacks.getOrDefault(EquipmentSlot.CHEST, ItemStack.EMPTY);
        boolean wasChestElytra = prevChest.is(Items.ELYTRA);
        boolean wasChestUsable = wasChestElytra && !prevChest.nextDamageWillBreak();

        // Trigger conditions for Elytra:
        // - Durability hits 1 or breaks naturally
        // - Item is suddenly gone (player was gliding)
        if (wasChestElytra && wasChestUsable) {
            if (isChestElytra && (!isChestUsable || currentChestDurability <= 1)) {
                trigger(AnimationType.ELYTRA);
            } else if (currentChestDurability <= 0 && isChestElytra) {
                trigger(AnimationType.ELYTRA);
            } else if (chestStack.isEmpty() && wasGliding) {
                trigger(AnimationType.ELYTRA);
            }
        }

        // Generic Tool/Armor Break Tracking
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack currentStack = player.getItemBySlot(slot);
            ItemStack previousStack = lastSlotStacks.getOrDefault(slot, ItemStack.EMPTY);
            // -1 when no durability was saved for this slot.
            int prevDurability = lastSlotDurability.getOrDefault(slot, -1);

            // A damageable item present last tick with almost no durability left is now gone after the
            // game reported its break
            if (!previousStack.isEmpty() && previousStack.isDamageableItem() && !previousStack.is(Items.ELYTRA)) {
                // Only a stack with 1 or 2 durability left that vanishes counts as a break; a
                // stack moved away or dropped, whose break breakItem never reported, does not.
                if (currentStack.isEmpty() && prevDurability <= 2 && prevDurability > 0
                        && isAnimationActive() && ItemStack.isSameItem(previousStack, activeBreakingItem)) {
                    triggerItemBreak(previousStack);
                }
            }

            // Persist current stack and durability state
            lastSlotStacks.put(slot, currentStack.copy());
            lastSlotDurability.put(slot, currentStack.isDamageableItem() ? (currentStack.getMaxDamage() - currentStack.getDamageValue()) : -1);
        }
        // Must come after the elytra check, which reads last tick's gliding state.
        wasGliding = isGliding;

        // Player Heart Health Tracking (Hardcore vs Normal)
        float currentHealth = player.getHealth();
        // Fires once when health crosses down to a level above 0 and at most 1, for example 4.0 to
        // 1.0; death, at 0, does not trigger it.
        if (previousHealth > 1.0f && currentHealth <= 1.0f && currentHealth > 0.0f) {
            boolean isHardcore = client.level != null && client.level.getLevelData().isHardcore();
            trigger(isHardcore ? AnimationType.HEART_HARDCORE : AnimationType.HEART_NORMAL);
        }
        previousHealth = currentHealth;
    }
}
