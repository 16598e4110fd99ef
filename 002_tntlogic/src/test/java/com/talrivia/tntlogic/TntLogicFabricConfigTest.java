/*
 * Checks the JSON config at config/tntlogic.json. start writes or deletes the file, initialises
 * the mod as the loader does, and returns what is then in the file with all whitespace removed, so
 * comparisons ignore layout. A missing file gets the four defaults, out-of-range values are
 * clamped and written back, and an empty or malformed file falls back to the defaults.
 */
package com.talrivia.tntlogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class TntLogicFabricConfigTest {
    static final Path FILE = Path.of("config", "tntlogic.json");

    /** Writes the file (or deletes it, for null) and starts the mod as the loader does. */
    static String start(String json) throws Exception {
        // Made first so the write below works when no config directory exists yet.
        Files.createDirectories(FILE.getParent());
        if (json == null) Files.deleteIfExists(FILE);
        else Files.writeString(FILE, json);
        new TntLogicFabric().onInitialize();
        return Files.readString(FILE).replaceAll("\\s", "");
    }

    static void assertDefaults() {
        assertEquals(1000, CollapseConfig.maxFallingBlocks());
        assertEquals(true, CollapseConfig.enableLargeCollapse());
        assertEquals(0.2, CollapseConfig.scatteringForce());
        assertEquals(5, CollapseConfig.instabilityRadius());
    }

    @Test
    void firstStartWritesTheDefaults() throws Exception {
        // The compact form of the default file, keys in this order.
        assertEquals("{\"maxFallingBlocks\":1000,\"enableLargeStructuresCollapse\":true,\"physicsScatteringForce\":0.2,\"instabilityRadius\":5}", start(null));
        assertDefaults();
    }

    @Test
    void outOfRangeValuesAreClampedAndMissingOnesKeepTheirDefaults() throws Exception {
        // 9000 is above the cap's range, 0 below the radius's, and physicsScatteringForce is left
        // out.
        String written = start("{\"maxFallingBlocks\": 9000, \"instabilityRadius\": 0}");
        assertEquals(5000, CollapseConfig.maxFallingBlocks());
        assertEquals(1, CollapseConfig.instabilityRadius());
        assertEquals(0.2, CollapseConfig.scatteringForce());
        // Clamped to 5000 and 1 both in memory and in the rewritten file.
        assertTrue(written.contains("\"maxFallingBlocks\":5000") && written.contains("\"instabilityRadius\":1"), written);
    }

    @Test
    void emptyOrMalformedFileFallsBackToTheDefaults() throws Exception {
        for (String json : new String[] {"", "{\"maxFallingBlocks\": [oops"}) {
            // A non-default value first, so falling back to 1000 shows.
            start("{\"maxFallingBlocks\": 20}");
            // Neither bad file keeps the earlier 20; the file is rewritten with the default.
            assertTrue(start(json).contains("\"maxFallingBlocks\":1000"), json);
            assertDefaults();
        }
    }
}
