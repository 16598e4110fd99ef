/*
 * Checks the TOML config at config/tntlogic-common.toml, loaded when start builds the mod with a
 * fresh bus and container. A missing file gets written with the four defaults, and on load
 * out-of-range values are clamped and a wrongly typed one replaced by its default. CollapseTest
 * shares this file and start.
 */
package com.talrivia.tntlogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.Test;

class TntLogicConfigTest {
    static final Path FILE = Path.of("config", "tntlogic-common.toml");

    static void start() {
        new TntLogic(BusBuilder.builder().build(), new ModContainer(TntLogic.MODID));
    }

    @Test
    void firstStartWritesTheDefaults() throws Exception {
        // With no file present, this start has to write one holding the defaults.
        Files.deleteIfExists(FILE);
        start();
        String text = Files.readString(FILE);
        for (String line : new String[] {"maxFallingBlocksPerExplosion = 2500", "enableLargeStructuresCollapse = true",
                "physicsScatteringForce = 0.2", "instabilityRadius = 5"}) assertTrue(text.contains(line), line);
        assertEquals(2500, CollapseConfig.MAX_FALLING_BLOCKS.get());
    }

    @Test
    void outOfRangeValuesAreClampedAndWrongTypesTakeTheDefault() throws Exception {
        Files.createDirectories(FILE.getParent());
        // 20 is above the radius range, 5 below the cap's, and the force is a string rather than a
        // number.
        Files.writeString(FILE, "[\"Konfiguracja Dynamicznych Eksplozji\"]\ninstabilityRadius = 20\n"
                + "maxFallingBlocksPerExplosion = 5\nphysicsScatteringForce = \"strong\"\nenableLargeStructuresCollapse = false\n");
        start();
        // Expected: clamped to 15 and 10, the string replaced by 0.2, false kept, and the clamped
        // radius written back to the file.
        assertEquals(15, CollapseConfig.INSTABILITY_RADIUS.get());
        assertEquals(10, CollapseConfig.MAX_FALLING_BLOCKS.get());
        assertEquals(0.2, CollapseConfig.PHYSICS_SCATTERING_FORCE.get());
        assertEquals(false, CollapseConfig.ENABLE_LARGE_STRUCTURES_COLLAPSE.get());
        assertTrue(Files.readString(FILE).contains("instabilityRadius = 15"));
    }
}
