/*
 * Mod entry point: the constructor registers the collapse settings as a common config and puts one
 * ExplosionHandler on the NeoForge game event bus, where its @SubscribeEvent methods receive
 * explosion and entity-leave events.
 */
package com.talrivia.tntlogic;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(TntLogic.MODID)
public class TntLogic {
    public static final String MODID = "tntlogic";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TntLogic(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, CollapseConfig.SPEC);
        NeoForge.EVENT_BUS.register(new ExplosionHandler());
    }
}
