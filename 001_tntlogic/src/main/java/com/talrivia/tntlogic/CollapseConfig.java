/*
 * Declares the common config spec that the explosion handler reads on each detonation: a cap on
 * falling blocks, a toggle and force for the sideways scatter of falling blocks, and a radius that
 * widens the scan around the blast. All values sit in one pushed section, and SPEC is built only
 * after every value is defined.
 */
package com.talrivia.tntlogic;

import net.neoforged.neoforge.common.ModConfigSpec;

public class CollapseConfig {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue MAX_FALLING_BLOCKS;

    public static final ModConfigSpec.BooleanValue ENABLE_LARGE_STRUCTURES_COLLAPSE;
    public static final ModConfigSpec.DoubleValue PHYSICS_SCATTERING_FORCE;

    public static final ModConfigSpec.IntValue INSTABILITY_RADIUS;

    static {
        BUILDER.push("Konfiguracja Dynamicznych Eksplozji");

        // Allowed range is 10 to 10000; candidates past this count are broken with drops instead
        // of becoming falling entities.
        MAX_FALLING_BLOCKS = BUILDER
                .comment("Maksymalna ilość spadających bloków na jedną eksplozję (zabezpieczenie przed lagami).")
                .defineInRange("maxFallingBlocksPerExplosion", 2500, 10, 10000);

        // In the handler this flag gates only the sideways push; the collapse itself runs either
        // way.
        ENABLE_LARGE_STRUCTURES_COLLAPSE = BUILDER
                .comment("Czy niszczenie podstawy budowli (np. wieży) ma powodować jej fizyczne zawalenie i rozsypanie się?")
                .define("enableLargeStructuresCollapse", true);

        PHYSICS_SCATTERING_FORCE = BUILDER
                .comment("Jak mocno bloki mają się rozsypywać na boki przy zawalaniu się dużej struktury.")
                .defineInRange("physicsScatteringForce", 0.2, 0.0, 2.0);

        // Allowed range is 1 to 15; the handler also uses it as the base for glass-shattering and
        // span distance thresholds.
        INSTABILITY_RADIUS = BUILDER
                .comment("Zasięg od wybuchu, w jakim sprawdzana jest utrata podparcia struktur.")
                .defineInRange("instabilityRadius", 5, 1, 15);

        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
