/*
 * Holds the collapse tuning values in one shared instance that the static getters read and that
 * load() replaces from a JSON file in the Fabric config directory. load() parses the file if it
 * exists and falls back to defaults when parsing gives null or fails. It then clamps three numeric
 * fields and always writes the file back, so the file on disk ends up with the values actually in
 * use. Until load() runs, the getters return the field initializers.
 */
package com.talrivia.tntlogic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Общий конфиг логики обрушений.
 */
public class CollapseConfig {

    // ── Значения (заполняются из JSON) ───────────────────────────
    public int     maxFallingBlocks           = 1000;
    /**
     * Never clamped; ExplosionLogic reads it to turn the scatter push on or off.
     */
    public boolean enableLargeStructuresCollapse = true;
    /**
     * load() clamps this to 0.0–2.0.
     */
    public double  physicsScatteringForce     = 0.2;
    /**
     * load() clamps this to 1–15; for example, 20 in the file becomes 15 and is written back as
     * 15.
     */
    public int     instabilityRadius          = 5;

    // ── Singleton ────────────────────────────────────────────────
    private static CollapseConfig INSTANCE = new CollapseConfig();

    /**
     * The same Gson reads and writes the file, so the JSON keys are exactly these field names, and
     * pretty printing keeps the rewritten file hand-editable.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "tntlogic.json";

    // ── Геттеры ──────────────────────────────────────────────────
    public static int     maxFallingBlocks()           { return INSTANCE.maxFallingBlocks; }
    public static boolean enableLargeCollapse()        { return INSTANCE.enableLargeStructuresCollapse; }
    public static double  scatteringForce()            { return INSTANCE.physicsScatteringForce; }
    public static int     instabilityRadius()          { return INSTANCE.instabilityRadius; }

    // ── Загрузка / создание файла ────────────────────────────────
    public static void load() {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);

        if (Files.exists(configFile)) {
            try (Reader reader = Files.newBufferedReader(configFile)) {
                // Gson builds the object through the implicit no-argument constructor, so keys
                // missing from the JSON keep the defaults above.
                INSTANCE = GSON.fromJson(reader, CollapseConfig.class);
                // Пустой файл даёт null — берём значения по умолчанию
                if (INSTANCE == null) {
                    INSTANCE = new CollapseConfig();
                }
                // Зажимаем значения в допустимые диапазоны
                INSTANCE.maxFallingBlocks  = clamp(INSTANCE.maxFallingBlocks, 10, 5000);
                INSTANCE.physicsScatteringForce = clampD(INSTANCE.physicsScatteringForce, 0.0, 2.0);
                INSTANCE.instabilityRadius = clamp(INSTANCE.instabilityRadius, 1, 15);
            } catch (IOException | JsonParseException e) {
                TntLogicFabric.LOGGER.error("[TNT Logic] Failed to read config, using defaults", e);
                // Any partly parsed values are discarded, and the write below then replaces the
                // unreadable file with defaults.
                INSTANCE = new CollapseConfig();
            }
        }

        // Записываем файл с актуальными значениями (или дефолтными при первом запуске)
        try (Writer writer = Files.newBufferedWriter(configFile)) {
            // This runs whether or not the file existed, so a first start creates the file.
            GSON.toJson(INSTANCE, writer);
        } catch (IOException e) {
            // Only logged: the in-memory values still apply for this session.
            TntLogicFabric.LOGGER.error("[TNT Logic] Failed to write config", e);
        }
    }

    /**
     * Caps at max first, then raises to min.
     */
    private static int clamp(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }
    private static double clampD(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }
}
