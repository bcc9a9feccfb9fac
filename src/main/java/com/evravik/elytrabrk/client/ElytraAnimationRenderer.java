package com.evravik.elytrabrk.client;

import com.evravik.elytrabrk.ElytraBreakMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.ItemStack;

/**
 * Renders and customizes stylized segment heart animations and generic split-items in 2D Screen-Space.
 */
@Environment(EnvType.CLIENT)
public class ElytraAnimationRenderer {
    private static final Identifier CRACK_OVERLAY = Identifier.fromNamespaceAndPath(ElytraBreakMod.MOD_ID, "textures/gui/crack_overlay.png");

    /**
     * HUD callback, run every frame; timing depends on wall-clock time, not ticks.
     */
    public static void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        if (!ElytraAnimationManager.isAnimationActive()) return;

        AnimationType animType = ElytraAnimationManager.getCurrentAnimation();
        if (animType == AnimationType.NONE) return;

        long elapsed = ElytraAnimationManager.getElapsedTime();
        if (elapsed < 0 || elapsed > ElytraAnimationManager.ANIMATION_DURATION_MS) return;

        // Play the break sound once, as soon as the broken phase begins
        if (elapsed >= ElytraAnimationManager.BREAK_TRANSITION_MS && !ElytraAnimationManager.hasTransitionSoundPlayed()) {
            ElytraAnimationManager.playTransitionSound();
        }

        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();

        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        boolean isBroken = elapsed >= ElytraAnimationManager.BREAK_TRANSITION_MS;

        // Alpha base animation timeline
        float alpha = 1.0f;
        // Fades in over the first 100 ms and out over the last 600 ms, for example alpha 0.5 at
        // 2700 ms.
        if (elapsed < 100L) {
            alpha = elapsed / 100.0f;
        } else if (elapsed > ElytraAnimationManager.ANIMATION_DURATION_MS - 600L) {
            alpha = (ElytraAnimationManager.ANIMATION_DURATION_MS - elapsed) / 600.0f;
        }
        alpha = Math.clamp(alpha, 0.0f, 1.0f);

        // Pre-calculated scale, shake offset, and coloring parameters
        float scale = 1.0f;
        float shakeX = 0.0f;
        float shakeY = 0.0f;
        float red = 1.0f;
        float greenBlue = 1.0f;

        if (!isBroken) {
            // Pop in with easing OutBack spring physics from 0.0 to target 1.0 scale
            float popProgress = Math.min(1.0f, elapsed / 250.0f);
            scale = easeOutBack(popProgress);
        } else {
            // In-out squeeze or shock screen shaking move for impact
            long breakElapsed = elapsed - ElytraAnimationManager.BREAK_TRANSITION_MS;
            if (breakElapsed < 300L) {
                // impact runs from 1 down to 0 over 300 ms, so the shake amplitude decays from 8
                // to 0 and the scale from 1.25 to 1.0.
                float impact = 1.0f - (breakElapsed / 300.0f);
                float intensity = impact * 8.0f; // decaying kinetic shockwave impact
                shakeX = (float) Math.sin(breakElapsed * 0.35f) * intensity;
                shakeY = (float) Math.cos(breakElapsed * 0.45f) * intensity;

                scale = 1.25f - (0.25f * (1.0f - impact)); // quick expand & pulse scale crunch

                // Tint flash red for heavy physical damage
                if (breakElapsed < 150L) {
                    float flash = 1.0f - (breakElapsed / 150.0f);
                    // At the moment of the break greenBlue is 0.25, giving a strong red tint that
                    // clears by 150 ms.
                    greenBlue = 1.0f - (flash * 0.75f); // turn brighter red
                }
            } else {
                // Steady heartbeat fading pulse for secondary state
                scale = 1.0f + (0.025f * (float) Math.sin((elapsed - 750L) * 0.006f));
            }
        }

        float baseScale = animType.getBaseScale();
        float totalScale = baseScale * scale;

        if (animType == AnimationType.GENERIC_ITEM) {
            ItemStack stack = ElytraAnimationManager.getActiveBreakingItem();
            // Also stops drawing if the item was cleared.
            if (stack == null || stack.isEmpty()) return;

            if (!isBroken) {
                // Render uncracked intact item icon in 2D context
                var pose = guiGraphics.pose();
                pose.pushMatrix();
                pose.translate(centerX + shakeX, centerY + shakeY);
                pose.scale(totalScale, totalScale);
                // Items draw in a 16x16 box, so -8,-8 centres them on the origin.
                guiGraphics.item(stack, -8, -8);
                pose.popMatrix();
            } else {
                // Split the item 2D layout apart down the middle axis with rotational shards!
                long breakElapsed = elapsed - ElytraAnimationManager.BREAK_TRANSITION_MS;
                float splitProgress = Math.min(1.0f, breakElapsed / 350.0f);

                float splitDist = splitProgress * 10.0f; // horizontal offset of each half, up to 10
                float splitRot = splitProgress * 15.0f; // tilt of each half in degrees, up to 15

                // Left fragment half clipping
                guiGraphics.enableScissor(0, 0, centerX, screenHeight); // lets draw the left side of the item
                var poseLeft = guiGraphics.pose();
                poseLeft.pushMatrix();
                poseLeft.translate(centerX + shakeX - splitDist, centerY + shakeY + (splitProgress * 4.0f));
                poseLeft.scale(totalScale, totalScale);
                poseLeft.rotate((float) Math.toRadians(-splitRot));
                guiGraphics.item(stack, -8, -8);
                poseLeft.popMatrix();
                guiGraphics.disableScissor();

                // Right fragment half clipping
                guiGraphics.enableScissor(centerX, 0, screenWidth, screenHeight); // lets draw the right side of the item
                var poseRight = guiGraphics.pose();
                poseRight.pushMatrix();
                poseRight.translate(centerX + shakeX + splitDist, centerY + shakeY + (splitProgress * 4.0f));
                poseRight.scale(totalScale, totalScale);
                poseRight.rotate((float) Math.toRadians(splitRot));
                guiGraphics.item(stack, -8, -8);
                poseRight.popMatrix();
                guiGraphics.disableScissor();

                // Superimpose a fading red crack overlay layer
                if (breakElapsed < 900L) {
                    // Also scaled by the main alpha so the crack fades with the end fade.
                    float crackAlpha = (1.0f - (breakElapsed / 900.0f)) * alpha;
                    var poseCrack = guiGraphics.pose();
                    poseCrack.pushMatrix();
                    poseCrack.translate(centerX + shakeX, centerY + shakeY);
                    poseCrack.scale(totalScale, totalScale);

                    int crackColor = ARGB.colorFromFloat(crackAlpha, 1.0f, 0.2f, 0.2f);
                    // The crack uses the same 16x16 centred box as the item.
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, CRACK_OVERLAY, -8, -8, 0.0F, 0.0F, 16, 16, 16, 16, crackColor);
                    poseCrack.popMatrix();
                }
            }
        } else {
            // Render stylized crisp 2D png layer assets
            Identifier currentTexture = isBroken ? animType.getBrokenTexture() : animType.getIntactTexture();
            // Skips types that have no texture.
            if (currentTexture == null) return;

            int dim = animType.getTexturePixelDimension();
            int halfDim = dim / 2;

            var pose = guiGraphics.pose();
            pose.pushMatrix();
            pose.translate(centerX + shakeX, centerY + shakeY);
            pose.scale(totalScale, totalScale);

            // Color tint packing using active alpha (R, G, B passes accented tints)
            int tintColor = ARGB.colorFromFloat(alpha, red, greenBlue, greenBlue);

            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, currentTexture, -halfDim, -halfDim, 0.0F, 0.0F, dim, dim, dim, dim, tintColor);
            pose.popMatrix();
        }
    }

    /**
     * Ease-out-back curve: overshoots slightly before settling at 1.
     */
    private static float easeOutBack(float x) {
        final float c1 = 1.70158f;
        final float c3 = c1 + 1.0f;
        // Equals 0 at x = 0 and 1 at x = 1, and goes above 1 in between.
        return 1.0f + c3 * (float) Math.pow(x - 1.0, 3.0) + c1 * (float) Math.pow(x - 1.0, 2.0);
    }
}
