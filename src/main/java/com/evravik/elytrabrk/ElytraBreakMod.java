package com.evravik.elytrabrk;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint for the Elytra Break Animation mod.
 */
public class ElytraBreakMod implements ModInitializer {
    /**
     * Also the namespace of the overlay id and the textures, and the logger name, so renaming it
     * changes all of them.
     */
    public static final String MOD_ID = "elytrabreak";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Elytra Break Animation Mod loaded successfully!");
    }
}
