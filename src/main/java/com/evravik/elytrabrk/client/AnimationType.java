/*
 * Maps each break animation kind to its intact and broken textures in the mod's namespace, their
 * pixel size and a screen scale factor. The renderer draws the intact texture before the break
 * transition and the broken one after, centred and scaled by these values; NONE and GENERIC_ITEM
 * get null textures, so GENERIC_ITEM is drawn from the item stack instead.
 */
package com.evravik.elytrabrk.client;

import com.evravik.elytrabrk.ElytraBreakMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.resources.Identifier;

/**
 * Defines the separate animation states and styling properties.
 */
@Environment(EnvType.CLIENT)
public enum AnimationType {
    /**
     * NONE is the idle state: the manager reports no active animation and the renderer returns
     * early.
     */
    NONE,
    ELYTRA,
    HEART_NORMAL,
    HEART_HARDCORE,
    GENERIC_ITEM;

    // Texture identifiers
    private static final Identifier ELYTRA_INTACT = Identifier.fromNamespaceAndPath(ElytraBreakMod.MOD_ID, "textures/gui/elytra.png");
    private static final Identifier ELYTRA_BROKEN = Identifier.fromNamespaceAndPath(ElytraBreakMod.MOD_ID, "textures/gui/broken_elytra.png");

    private static final Identifier HEART_FULL = Identifier.fromNamespaceAndPath(ElytraBreakMod.MOD_ID, "textures/gui/heart_full.png");
    private static final Identifier HEART_HALF = Identifier.fromNamespaceAndPath(ElytraBreakMod.MOD_ID, "textures/gui/heart_half.png");
    private static final Identifier HEART_HC_FULL = Identifier.fromNamespaceAndPath(ElytraBreakMod.MOD_ID, "textures/gui/heart_hardcore_full.png");
    private static final Identifier HEART_HC_HALF = Identifier.fromNamespaceAndPath(ElytraBreakMod.MOD_ID, "textures/gui/heart_hardcore_half.png");

    public Identifier getIntactTexture() {
        return switch (this) {
            case ELYTRA -> ELYTRA_INTACT;
            case HEART_NORMAL -> HEART_FULL;
            case HEART_HARDCORE -> HEART_HC_FULL;
            default -> null;
        };
    }

    public Identifier getBrokenTexture() {
        return switch (this) {
            case ELYTRA -> ELYTRA_BROKEN;
            case HEART_NORMAL -> HEART_HALF;
            case HEART_HARDCORE -> HEART_HC_HALF;
            default -> null;
        };
    }

    /**
     * Each value is the edge of a square texture; the renderer offsets by dim/2, so a 9-pixel
     * heart spans -4 to 5 around the centre.
     */
    public int getTexturePixelDimension() {
        return switch (this) {
            case ELYTRA -> 16;
            case HEART_NORMAL, HEART_HARDCORE -> 9; // Standard heart is 9x9 pixels
            default -> 16;
        };
    }

    /**
     * Determines the base scale factor used to scale up the raw pixel dimensions.
     */
    public float getBaseScale() {
        // Hearts end up about as large as the elytra on screen: 9 × 14.2 ≈ 128, against 16 × 8 =
        // 128.
        return switch (this) {
            case ELYTRA, GENERIC_ITEM -> 8.0f;
            case HEART_NORMAL, HEART_HARDCORE -> 14.2f; // ~8.0f * (16 / 9) to keep it visually consistent
            default -> 8.0f;
        };
    }
}
