// Stand-in for NeoForge's ModConfig, not a rebuild of it.
package net.neoforged.fml.config;

public final class ModConfig {
    /**
     * Only COMMON here; NeoForge also has CLIENT and SERVER.
     */
    public enum Type { COMMON }
}
