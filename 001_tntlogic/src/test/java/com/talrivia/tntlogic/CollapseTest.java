/*
 * Checks the collapse logic through whole detonations. Each test builds blocks in a fresh Level,
 * posts an ExplosionEvent.Detonate through detonate, and reads the result from the
 * FallingBlockEntity and ItemEntity lists. The config file is shared with TntLogicConfigTest:
 * start writes it fresh once, and before every test config rewrites it with no keys set and
 * registers it again, so a value set by one test, such as the cap of 10, cannot reach the next.
 * Landing tests skip the blast and spawn falling blocks directly with FallingBlockEntity.fall,
 * then tick with land.
 */
package com.talrivia.tntlogic;

import static com.talrivia.tntlogic.Example.fill;
import static com.talrivia.tntlogic.Example.items;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each blast blows the one block at BLAST: the centre, with the scan's bottom layer at y = 8. */
class CollapseTest {
    static final BlockPos BLAST = new BlockPos(0, 10, 0);

    @BeforeAll
    static void start() throws Exception {
        // Deleting first keeps values left in the shared file by another test class, such as the
        // clamped ones TntLogicConfigTest writes, out of this run.
        Files.deleteIfExists(TntLogicConfigTest.FILE);
        TntLogicConfigTest.start();
    }

    @BeforeEach
    void defaults() throws Exception {
        // An empty body leaves only the section header, so every key is unset and any key set by
        // the previous test is gone.
        config("");
    }

    /** Writes the config file and has the host load it again. */
    static void config(String lines) throws Exception {
        // Keys go under the same section header that TntLogicConfigTest writes, and the file has
        // to exist before the register call below.
        Files.writeString(TntLogicConfigTest.FILE, "[\"Konfiguracja Dynamicznych Eksplozji\"]\n" + lines);
        new ModContainer(TntLogic.MODID).registerConfig(ModConfig.Type.COMMON, CollapseConfig.SPEC);
    }

    static Level detonate(Level level, BlockPos... blown) {
        // Only posts the event and leaves the blown positions as they are; BLAST is never filled
        // in these tests. With no arguments the list is empty, the case
        // clientLevelOrEmptyBlastChangesNothing checks.
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, List.of(blown)));
        return level;
    }

    static List<FallingBlockEntity> falling(Level level) {
        // Keeps getEntities order, which the push test relies on when it reads get(1).
        return level.getEntities().stream().filter(e -> e instanceof FallingBlockEntity).map(e -> (FallingBlockEntity) e).toList();
    }

    static Set<BlockPos> fallingFrom(Level level) {
        // Called straight after detonate, before any tick, so each position is the spot the block
        // left; as a set it ignores order.
        return falling(level).stream().map(FallingBlockEntity::blockPosition).collect(Collectors.toSet());
    }

    static List<String> itemsLying(Level level) {
        // Each stack prints as count then id, for example "1 minecraft:stone".
        return level.getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().toString()).toList();
    }

    static void land(Level level) {
        // Stops once no falling block is left, and after 100 ticks at most, so a block that never
        // lands cannot hang the test.
        for (int i = 0; i < 100 && !falling(level).isEmpty(); i++) level.tick();
    }

    static Set<BlockPos> column(int x, int y1, int y2, int z) {
        return java.util.stream.IntStream.rangeClosed(y1, y2).mapToObj(y -> new BlockPos(x, y, z)).collect(Collectors.toSet());
    }

    @Test
    void detonationDropsWhatLostItsSupport() {
        Level level = new Level(false, -64, 320);
        fill(level, 0, 11, 0, 0, 14, 0, Blocks.STONE);
        // The chest replaces the stone at y = 12, so the column is stone, chest, stone, stone.
        level.setBlock(new BlockPos(0, 12, 0), Blocks.CHEST.defaultBlockState(), 3);
        level.getBlockEntity(new BlockPos(0, 12, 0)).loadWithComponents(items("minecraft:torch", 3), level.registryAccess());
        level.setBlock(new BlockPos(1, 10, 0), Blocks.GLASS.defaultBlockState(), 3);

        detonate(level, BLAST);

        // All four blocks of the column fall, the chest included.
        assertEquals(column(0, 11, 14, 0), fallingFrom(level));
        // The glass beside the blast ends as air, and since no item lies about afterwards, it
        // leaves no drop.
        assertTrue(level.getBlockState(new BlockPos(1, 10, 0)).isAir());
        assertEquals(List.of(), itemsLying(level));
        FallingBlockEntity chest = falling(level).stream().filter(f -> f.getBlockState().is(Blocks.CHEST)).findFirst().orElseThrow();
        // The three torches travel in the chest's falling data, read as the first compound (NBT
        // type 10) of its Items list.
        assertEquals("3", chest.blockData.getList("Items", 10).getCompound(0).get("count").toString());
        assertFalse(chest.blockData.contains("x"));
        assertNull(level.getBlockEntity(new BlockPos(0, 12, 0)));
    }

    /** A column standing on `supports` blocks of the given kind in the bottom layer, `mass` blocks in all. */
    static int fallingOf(Block support, int supports, int mass) {
        Level level = new Level(false, -64, 320);
        fill(level, 1, 8, 0, supports, 8, 0, support);
        // Worked example: supports = 1 and mass = 40 give one support at x = 1 and stone from y =
        // 9 to 47, 39 blocks, 40 in all; supports = 2 put supports at x = 1 and 2 and stone only
        // up to y = 46. The column at x = 1 touches BLAST at y = 10.
        fill(level, 1, 9, 0, 1, 8 + mass - supports, 0, Blocks.STONE);
        return falling(detonate(level, BLAST)).size();
    }

    @Test
    void islandOverItsSupportCapacityFallsWhole() {
        // One stone support gives way under 40 blocks while two carry them; a fence carries 6 but
        // not 7, a slab 10 but not 11. A failing island falls whole, its support included, so the
        // count equals mass.
        assertEquals(40, fallingOf(Blocks.STONE, 1, 40));
        assertEquals(0, fallingOf(Blocks.STONE, 2, 40));
        assertEquals(7, fallingOf(Blocks.OAK_FENCE, 1, 7));
        assertEquals(0, fallingOf(Blocks.OAK_FENCE, 1, 6));
        assertEquals(11, fallingOf(Blocks.STONE_SLAB, 1, 11));
        assertEquals(0, fallingOf(Blocks.STONE_SLAB, 1, 10));
    }

    @Test
    void overhangFallsPastTheSpanAllowedAtItsDistance() {
        Level level = new Level(false, -64, 320);
        fill(level, -1, 8, 0, -1, 20, 0, Blocks.STONE);
        // Of these four at z = 1 to 4, only z = 3 and 4 lie past the span and fall.
        fill(level, -1, 10, 1, -1, 10, 4, Blocks.STONE);   // near the blast: 2 allowed
        // Six blocks from x = 0 to 5, all within the span, so none of them fall.
        fill(level, 0, 20, 0, 5, 20, 0, Blocks.STONE);     // far from it: 6 allowed
        // These turn at the beam's far end and are the 7th to 9th from the pillar, so all three
        // fall.
        fill(level, 5, 20, 1, 5, 20, 3, Blocks.STONE);
        detonate(level, BLAST);
        assertEquals(Set.of(new BlockPos(-1, 10, 3), new BlockPos(-1, 10, 4),
                new BlockPos(5, 20, 1), new BlockPos(5, 20, 2), new BlockPos(5, 20, 3)), fallingFrom(level));
    }

    @Test
    void pastTheCapTheRestBreakWithDrops() throws Exception {
        config("maxFallingBlocksPerExplosion = 10\n");
        Level level = new Level(false, -64, 320);
        fill(level, 0, 11, 0, 0, 22, 0, Blocks.STONE);
        detonate(level, BLAST);
        // Twelve blocks against a cap of 10: the ten lowest, y = 11 to 20, fall, and the two above
        // break, each leaving one stone item.
        assertEquals(column(0, 11, 20, 0), fallingFrom(level));
        assertEquals(List.of("1 minecraft:stone", "1 minecraft:stone"), itemsLying(level));
        assertTrue(level.getBlockState(new BlockPos(0, 22, 0)).isAir());
    }

    @Test
    void fallingBlocksArePushedAwayFromTheCentreOnlyWhenEnabled() throws Exception {
        Level level = new Level(false, -64, 320);
        fill(level, 1, 10, 0, 2, 10, 0, Blocks.STONE);
        // Two stones at x = 1 and 2 on the centre's row; get(1) is the second falling entity.
        Vec3 push = falling(detonate(level, BLAST)).get(1).getDeltaMovement();
        // Both lie along +x from the centre, so the push is only along x, between 0.1 and 0.2,
        // with y at -0.1 and z at 0.
        assertTrue(push.x() >= 0.1 && push.x() <= 0.2, push.toString());
        assertEquals(0, push.z());
        assertEquals(-0.1, push.y());

        // With this flag off the blocks still fall, as get(1) shows, but get no motion at all.
        config("enableLargeStructuresCollapse = false\n");
        level = new Level(false, -64, 320);
        fill(level, 1, 10, 0, 2, 10, 0, Blocks.STONE);
        assertEquals(new Vec3(0, 0, 0), falling(detonate(level, BLAST)).get(1).getDeltaMovement());
    }

    @Test
    void clientLevelOrEmptyBlastChangesNothing() {
        // true marks a client level, where the same column over the blast yields no entity.
        Level client = new Level(true, -64, 320);
        fill(client, 0, 11, 0, 0, 12, 0, Blocks.STONE);
        assertTrue(detonate(client, BLAST).getEntities().isEmpty());
        Level server = new Level(false, -64, 320);
        fill(server, 0, 11, 0, 0, 12, 0, Blocks.STONE);
        assertTrue(detonate(server).getEntities().isEmpty());
        assertTrue(server.getBlockState(new BlockPos(0, 12, 0)).is(Blocks.STONE));
    }

    @Test
    void landingInACrushableBlockTakesItsPlace() {
        Level level = new Level(false, -64, 320);
        fill(level, 0, 0, 0, 1, 0, 0, Blocks.STONE);
        level.setBlock(new BlockPos(0, 1, 0), Blocks.TORCH.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 1, 0), Blocks.STONE_SLAB.defaultBlockState(), 3);
        // The data is set right after spawning, before any tick, so the chest carries two stone
        // when it lands.
        FallingBlockEntity.fall(level, new BlockPos(0, 4, 0), Blocks.CHEST.defaultBlockState()).blockData = items("minecraft:stone", 2);
        FallingBlockEntity.fall(level, new BlockPos(1, 4, 0), Blocks.STONE.defaultBlockState());
        land(level);

        // Each falling block takes the place of what it landed in: the chest replaces the torch
        // and keeps its contents, the stone replaces the slab.
        assertTrue(level.getBlockState(new BlockPos(0, 1, 0)).is(Blocks.CHEST));
        assertEquals("2 minecraft:stone", contents(level.getBlockEntity(new BlockPos(0, 1, 0))));
        assertTrue(level.getBlockState(new BlockPos(1, 1, 0)).is(Blocks.STONE));
        // The crushed torch and slab drop one item each; the size check is needed because
        // Set.copyOf would hide a duplicate.
        assertEquals(Set.of("1 minecraft:torch", "1 minecraft:stone_slab"), Set.copyOf(itemsLying(level)));
        assertEquals(2, itemsLying(level).size());
    }

    static String contents(net.minecraft.world.level.block.entity.BlockEntity chest) {
        // Saves the block entity and reads the first compound (type 10) of its Items list,
        // returned as count then id.
        var tag = chest.saveWithoutMetadata(null).getList("Items", 10).getCompound(0);
        return tag.get("count") + " " + tag.getString("id");
    }

    @Test
    void landingWhereItCannotCrushLeavesTheSpot() {
        Level level = new Level(false, -64, 320);
        fill(level, 0, 0, 0, 1, 0, 0, Blocks.STONE);
        level.setBlock(new BlockPos(0, 1, 0), Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 1, 0), Blocks.STONE_SLAB.defaultBlockState(), 3);
        FallingBlockEntity.fall(level, new BlockPos(0, 4, 0), Blocks.CHEST.defaultBlockState()).blockData = items("minecraft:torch", 5);
        FallingBlockEntity.fall(level, new BlockPos(1, 4, 0), Blocks.STONE_SLAB.defaultBlockState());
        land(level);

        // Neither spot is taken: water and the lower slab stay, the chest drops as an item along
        // with its five torches, and the falling slab drops as one item.
        assertTrue(level.getBlockState(new BlockPos(0, 1, 0)).is(Blocks.WATER));
        assertTrue(level.getBlockState(new BlockPos(1, 1, 0)).is(Blocks.STONE_SLAB));
        assertEquals(Set.of("1 minecraft:chest", "5 minecraft:torch", "1 minecraft:stone_slab"), Set.copyOf(itemsLying(level)));
    }
}
