/*
 * Tests ExplosionLogic on fresh class_1937 levels: blast places stone at [0, 10, 0] and explodes a
 * class_1927 there, then the tests compare the starting spots of class_1540 entities, block kinds
 * and sorted item entities with what is expected. Landing is tested apart from blasts: drop spawns
 * a class_1540 with optional data through FallingBlockEntityAccessor, and land ticks until none
 * remain. isValidFoundation and isCrushable are also checked directly. Before every test the JSON
 * config is deleted and the mod initialised again, so a cap set by one test does not carry into
 * the next.
 */
package com.talrivia.tntlogic;

import static com.talrivia.tntlogic.Example.fill;
import static com.talrivia.tntlogic.Example.items;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrivia.tntlogic.mixin.FallingBlockEntityAccessor;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2771;
import net.minecraft.class_2487;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each blast blows the one block at [0, 10, 0]: the centre, with the scan's bottom layer at y = 8. */
class ExplosionLogicTest {
    @BeforeEach
    void defaults() throws Exception {
        TntLogicFabricConfigTest.start(null);
    }

    static class_1937 level() { return new class_1937(false, -64, 320); }

    static void set(class_1937 level, int x, int y, int z, class_2680 state) { level.method_8652(new class_2338(x, y, z), state, 3); }

    static class_1937 blast(class_1937 level) {
        set(level, 0, 10, 0, class_2246.STONE.method_9564());
        new class_1927(level, 0.5, 10.5, 0.5, 0.5).explode();
        return level;
    }

    static List<class_1540> falling(class_1937 level) {
        return level.entities().stream().filter(e -> e instanceof class_1540).map(e -> (class_1540) e).toList();
    }

    static Set<class_2338> fallingFrom(class_1937 level) {
        return falling(level).stream().map(class_1297::method_24515).collect(Collectors.toSet());
    }

    static List<String> itemsLying(class_1937 level) {
        // Sorted so a list compares equal whatever order the entities come in.
        return level.entities().stream().filter(e -> e instanceof class_1542).map(e -> ((class_1542) e).method_6983().toString()).sorted().toList();
    }

    static void land(class_1937 level) {
        // At most 100 ticks, stopping early once no class_1540 entity remains.
        for (int i = 0; i < 100 && !falling(level).isEmpty(); i++) level.tick();
    }

    static class_2338 pos(int x, int y, int z) { return new class_2338(x, y, z); }

    static boolean is(class_1937 level, int x, int y, int z, class_2248 block) { return level.method_8320(pos(x, y, z)).method_27852(block); }

    @Test
    void explosionDropsWhatLostItsSupport() {
        class_1937 level = level();
        fill(level, 0, 11, 0, 0, 14, 0, class_2246.STONE);
        set(level, 0, 12, 0, class_2246.CHEST.method_9564());
        level.method_8321(pos(0, 12, 0)).method_58691(items("minecraft:torch", 3), level.method_30349());
        set(level, 0, 15, 0, class_2246.field_10382.method_9564());
        set(level, 0, 16, 0, class_2246.field_10164.method_9564());
        set(level, 1, 10, 0, class_2246.field_10033.method_9564());
        set(level, 4, 14, 4, class_2246.STONE.method_9564());   // floats, but does not touch the blast

        blast(level);

        // The column from y = 11 to 16 falls whole, its top two states included, while the stone
        // at [4, 14, 4] stays since it has no path to the blast.
        assertEquals(Set.of(pos(0, 11, 0), pos(0, 12, 0), pos(0, 13, 0), pos(0, 14, 0), pos(0, 15, 0), pos(0, 16, 0)), fallingFrom(level));
        // The block beside the blast ends as field_10124, and no item lies about afterwards.
        assertTrue(is(level, 1, 10, 0, class_2246.field_10124));
        assertTrue(is(level, 4, 14, 4, class_2246.STONE));
        assertEquals(List.of(), itemsLying(level));
        class_1540 chest = falling(level).stream().filter(f -> f.method_6962().method_27852(class_2246.CHEST)).findFirst().orElseThrow();
        class_2487 data = ((FallingBlockEntityAccessor) chest).getBlockData();
        // The chest's data keeps its three torches and carries no "x" entry.
        assertEquals("3", data.method_10554("Items", 10).method_10602(0).method_10580("count").toString());
        assertFalse(data.method_10545("x"));
        // The first entity is straight above the centre at x = 0, so its x motion is 0.
        assertTrue(falling(level).get(0).method_18798().x() == 0 && falling(level).get(0).field_6007);
    }

    @Test
    void spanRules() {
        class_1937 level = level();
        fill(level, -1, 8, 0, -1, 12, 0, class_2246.STONE);          // the pillar, on the bottom layer
        fill(level, -1, 12, 1, -1, 12, 5, class_2246.STONE);         // a beam: 1 to 5 from the pillar
        // Worked count: the beam gives distances 1 to 5 and this row 6 to 11, so only [5, 12, 5],
        // the 11th, falls.
        fill(level, 0, 12, 5, 5, 12, 5, class_2246.STONE);           // ... 6 to 11: the last falls
        // Of the two blocks hanging below the beam at z = 3, only the lower, [-1, 10, 3], falls.
        fill(level, -1, 10, 3, -1, 11, 3, class_2246.STONE);         // hangs from the beam: 3 + 4, then + 4 falls
        fill(level, -1, 9, -5, -1, 9, -1, class_2246.OAK_LEAVES);    // leaves: 1 to 5
        // [-3, 9, -5], the 7th, breaks to field_10124 rather than falling, while [-2, 9, -5], the
        // 6th, stays.
        fill(level, -3, 9, -5, -2, 9, -5, class_2246.OAK_LEAVES);    // ... 6 and 7: the last breaks
        set(level, -1, 10, -3, class_2246.STONE.method_9564());      // a leaf does not carry it
        // The slab at [0, 11, 0] is beside the pillar and the one at [1, 11, 0] beside it; both
        // stay, while the stone beside and the stone on top of [1, 11, 0] fall.
        fill(level, 0, 11, 0, 1, 11, 0, class_2246.STONE_SLAB);      // slabs carry slabs sideways only
        set(level, 2, 11, 0, class_2246.STONE.method_9564());
        set(level, 1, 12, 0, class_2246.STONE.method_9564());

        blast(level);

        // Five in all: the far beam end, the lower hanging block, the stone on the leaf, and the
        // stones beside and above the slab.
        assertEquals(Set.of(pos(5, 12, 5), pos(-1, 10, 3), pos(-1, 10, -3), pos(2, 11, 0), pos(1, 12, 0)), fallingFrom(level));
        assertTrue(is(level, -3, 9, -5, class_2246.field_10124));
        assertTrue(is(level, -2, 9, -5, class_2246.OAK_LEAVES));
        assertTrue(is(level, 1, 11, 0, class_2246.STONE_SLAB));
    }

    /** A column from the bottom layer up past the blast, standing on the given block, beside a beam to the box's edge. */
    @Test
    void supportByBottomLayerAndByEdge() {
        // A stone bottom carries the column; a fence does not, and all four blocks fall, the fence
        // included.
        for (class_2248 bottom : new class_2248[] {class_2246.STONE, class_2246.OAK_FENCE}) {
            class_1937 level = level();
            set(level, 1, 8, 0, bottom.method_9564());
            fill(level, 1, 9, 0, 1, 11, 0, class_2246.STONE);
            assertEquals(bottom == class_2246.STONE ? 0 : 4, falling(blast(level)).size(), bottom.toString());
        }
        for (class_2248 outside : new class_2248[] {class_2246.STONE, class_2246.OAK_LEAVES, class_2246.field_10124}) {
            class_1937 level = level();
            // A beam from x = 1 to 5 at the blast's height; x = 6 is the block just past its end.
            fill(level, 1, 10, 0, 5, 10, 0, class_2246.STONE);
            set(level, 6, 10, 0, outside.method_9564());
            // Only stone at x = 6 holds the beam; with leaves or field_10124 there, all five beam
            // blocks fall.
            assertEquals(outside == class_2246.STONE ? 0 : 5, falling(blast(level)).size(), outside.toString());
        }
    }

    @Test
    void pastTheCapTheRestBreakWithoutDrops() throws Exception {
        TntLogicFabricConfigTest.start("{\"maxFallingBlocks\": 10}");
        class_1937 level = level();
        fill(level, 0, 11, 0, 0, 22, 0, class_2246.STONE);
        blast(level);
        // Twelve blocks against a cap of 10: ten fall, y = 21 and 22 end as field_10124, and no
        // item is left.
        assertEquals(10, falling(level).size());
        assertTrue(is(level, 0, 21, 0, class_2246.field_10124) && is(level, 0, 22, 0, class_2246.field_10124));
        assertEquals(List.of(), itemsLying(level));
    }

    @Test
    void pushedAwayFromTheCentreAndWaterloggedBlocksFallDry() {
        class_1937 level = level();
        set(level, 1, 10, 0, class_2246.STONE_SLAB.method_9564().method_11657(class_2741.field_12508, true));
        blast(level);
        List<class_1540> falling = falling(level);
        // The slab yields two entities: the first falls with field_12508 false, the second is of
        // field_10382 with field_7193 false.
        assertEquals(2, falling.size());
        assertEquals(false, falling.get(0).method_6962().method_11654(class_2741.field_12508));
        assertTrue(falling.get(1).method_6962().method_27852(class_2246.field_10382) && !falling.get(1).field_7193);
        // Both lie along +x from the centre, so each gets x motion between 0.1 and 0.2.
        for (class_1540 f : falling) assertTrue(f.method_18798().x() >= 0.1 && f.method_18798().x() <= 0.2 && f.field_6007);

        // true marks a client level; a blast there spawns no entity.
        class_1937 client = new class_1937(true, -64, 320);
        fill(client, 0, 11, 0, 0, 12, 0, class_2246.STONE);
        assertTrue(blast(client).entities().isEmpty());
    }

    @Test
    void foundationAndCrushableBlocks() {
        // doubleSlab is the bottom slab with field_12485 set to field_12682.
        class_2680 bottomSlab = class_2246.STONE_SLAB.method_9564(), doubleSlab = bottomSlab.method_11657(class_2741.field_12485, class_2771.field_12682);
        // None of these seven states counts as a foundation; only doubleSlab and stone do.
        for (class_2680 state : List.of(class_2246.field_10124.method_9564(), class_2246.field_10382.method_9564(), bottomSlab,
                class_2246.OAK_LEAVES.method_9564(), class_2246.OAK_FENCE.method_9564(), class_2246.field_10033.method_9564(), class_2246.field_10285.method_9564()))
            assertFalse(ExplosionLogic.isValidFoundation(state), state.toString());
        assertTrue(ExplosionLogic.isValidFoundation(doubleSlab) && ExplosionLogic.isValidFoundation(class_2246.STONE.method_9564()));

        class_1937 level = level();
        // Each is checked at [0, 0, 0] of the same empty level: these five can be crushed, the
        // five in the next loop cannot.
        for (class_2680 state : List.of(bottomSlab, class_2246.TORCH.method_9564(), class_2246.field_10033.method_9564(), class_2246.OAK_LEAVES.method_9564(), class_2246.OAK_FENCE.method_9564()))
            assertTrue(ExplosionLogic.isCrushable(level, pos(0, 0, 0), state), state.toString());
        for (class_2680 state : List.of(doubleSlab, class_2246.STONE.method_9564(), class_2246.field_9987.method_9564(), class_2246.field_10124.method_9564(), class_2246.field_10382.method_9564()))
            assertFalse(ExplosionLogic.isCrushable(level, pos(0, 0, 0), state), state.toString());
    }

    static class_1540 drop(class_1937 level, int x, int y, int z, class_2248 block, class_2487 data) {
        // method_40005 spawns the entity; data, when given, is set through the accessor before any
        // tick.
        class_1540 f = class_1540.method_40005(level, pos(x, y, z), block.method_9564());
        if (data != null) ((FallingBlockEntityAccessor) f).setBlockData(data);
        return f;
    }

    @Test
    void landingCrushesWhatItLandsOnOrIn() {
        class_1937 level = level();
        // Ground under x = 0 and 1, with a slab at [0, 1, 0] and a field_10033 block one higher at
        // [1, 2, 0].
        fill(level, 0, 0, 0, 1, 0, 0, class_2246.STONE);
        set(level, 0, 1, 0, class_2246.STONE_SLAB.method_9564());
        set(level, 1, 2, 0, class_2246.field_10033.method_9564());
        drop(level, 0, 4, 0, class_2246.STONE, null);
        drop(level, 1, 5, 0, class_2246.CHEST, items("minecraft:torch", 2));
        land(level);

        // The falling stone replaces the slab it landed on.
        assertTrue(is(level, 0, 1, 0, class_2246.STONE));
        // The chest passes the block at y = 2, which ends as field_10124, and settles at y = 1.
        assertTrue(is(level, 1, 1, 0, class_2246.CHEST) && is(level, 1, 2, 0, class_2246.field_10124));
        // The block entity holds exactly the stack the falling data carried.
        assertEquals("{Items=[{id=minecraft:torch, count=2}]}", level.method_8321(pos(1, 1, 0)).method_38244(null).toString());
        // Each crushed block drops one item, listed sorted by name.
        assertEquals(List.of("1 minecraft:glass", "1 minecraft:stone_slab"), itemsLying(level));
    }

    @Test
    void landingAsItselfOrWhereItCannotBePlaced() {
        class_1937 level = level();
        // Ground under x = 0 to 2, with field_10382 at [2, 1, 0].
        fill(level, 0, 0, 0, 2, 0, 0, class_2246.STONE);
        set(level, 2, 1, 0, class_2246.field_10382.method_9564());
        drop(level, 0, 3, 0, class_2246.OAK_FENCE, null);
        drop(level, 1, 3, 0, class_2246.field_10033, null);
        drop(level, 2, 3, 0, class_2246.CHEST, items("minecraft:torch", 4));
        land(level);

        // Neither the fence nor the field_10033 block ends up placed at y = 1.
        assertTrue(is(level, 0, 1, 0, class_2246.field_10124) && is(level, 1, 1, 0, class_2246.field_10124));
        assertTrue(is(level, 2, 1, 0, class_2246.field_10382));
        // The fence and the chest drop as items, the chest with its four torches, while the
        // field_10033 block leaves no item.
        assertEquals(List.of("1 minecraft:chest", "1 minecraft:oak_fence", "4 minecraft:torch"), itemsLying(level));
    }
}
