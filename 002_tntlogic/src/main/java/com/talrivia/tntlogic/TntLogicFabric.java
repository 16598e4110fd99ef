/*
 * Mod entry point that loads the collapse config before anything else reads it, then logs two of
 * the resulting values.
 */
package com.talrivia.tntlogic;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TntLogicFabric implements ModInitializer {

    public static final String MODID = "tntlogic";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    @Override
    public void onInitialize() {
        // Сразу загружаем конфиг при старте
        CollapseConfig.load();
        // Logged after load(), so these are the clamped values.
        LOGGER.info("[TNT Logic] Initialized. maxFallingBlocks={}, instabilityRadius={}",
                CollapseConfig.maxFallingBlocks(),
                CollapseConfig.instabilityRadius());
    }
}
