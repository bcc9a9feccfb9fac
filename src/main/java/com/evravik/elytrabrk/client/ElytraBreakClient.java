package com.evravik.elytrabrk.client;

import com.evravik.elytrabrk.ElytraBreakMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

/**
 * Client-side initialization for the Elytra Break Animation mod.
 * Registers player tick listeners and overlay renderers.
 */
@Environment(EnvType.CLIENT)
public class ElytraBreakClient implements ClientModInitializer {
    private static final Identifier OVERLAY_ID = Identifier.fromNamespaceAndPath(ElytraBreakMod.MOD_ID, "overlay");

    @Override
    public void onInitializeClient() {
        // Register client tick listener to detect break events
        ClientTickEvents.END_CLIENT_TICK.register(ElytraAnimationManager::onClientTick);

        // Hook directly into Minecraft's HUD drawing framework layers
        HudElementRegistry.addLast(OVERLAY_ID, ElytraAnimationRenderer::render);
    }
}
