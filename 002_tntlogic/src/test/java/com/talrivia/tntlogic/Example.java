/*
 * Runs one demonstration: it initialises the mod through TntLogicFabric, builds ground, a 2x2
 * tower ten high with a chest of 16 torches at y = 6, a block at [3, 1, 0], and a pillar at x = -5
 * whose eleven-block ledge reaches over a torch at x = 6, then explodes a class_1927 at the
 * tower's base. It notes where each class_1540 entity starts, ticks until none remain or 200 ticks
 * pass, and prints where each came to rest and any data it carried.
 */
package com.talrivia.tntlogic;

import com.talrivia.tntlogic.mixin.FallingBlockEntityAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

/**
 * Does the host's part, and no more (run with the stand-in loader's agent, which applies the mixins):
 * starts the mod as Fabric Loader would, blows the base of a tower, and ticks until everything has landed.
 */
public class Example {
    public static void main(String[] args) {
        // Has to run before the explosion, so the mod is set up when it goes off.
        new TntLogicFabric().onInitialize();

        class_1937 level = new class_1937(false, -64, 320);
        fill(level, -8, -2, -8, 8, 0, 8, class_2246.STONE);               // ground
        fill(level, 0, 1, 0, 1, 10, 1, class_2246.STONE);                 // a 2x2 tower
        level.method_8652(new class_2338(0, 6, 0), class_2246.CHEST.method_9564(), 3);
        level.method_8321(new class_2338(0, 6, 0)).method_58691(items("minecraft:torch", 16), level.method_30349());
        level.method_8652(new class_2338(3, 1, 0), class_2246.field_10033.method_9564(), 3);
        fill(level, -5, 1, -3, -5, 3, -3, class_2246.STONE);              // a pillar
        // Eleven blocks from x = -4 to 6, starting beside the pillar at x = -5.
        fill(level, -4, 3, -3, 6, 3, -3, class_2246.STONE);               // its long ledge
        // Under the ledge's far end at x = 6.
        level.method_8652(new class_2338(6, 1, -3), class_2246.TORCH.method_9564(), 3);

        new class_1927(level, 1, 1.5, 1, 1.5).explode();

        List<class_1540> falling = new ArrayList<>();
        for (class_1297 e : level.entities()) if (e instanceof class_1540 f) falling.add(f);
        // Taken before any tick, while positions are still the starting spots.
        List<class_2338> from = falling.stream().map(class_1297::method_24515).toList();
        System.out.println("Glass at [3, 1, 0] after the blast: " + level.method_8320(new class_2338(3, 1, 0)));
        System.out.println(falling.size() + " blocks fall:");
        int ticks = 0;
        while (level.entities().stream().anyMatch(e -> e instanceof class_1540) && ticks++ < 200) level.tick();
        for (int i = 0; i < falling.size(); i++) {
            class_1540 f = falling.get(i);
            class_2338 at = f.method_24515();
            // The accessor reads each entity's block data; only non-null data leads to reading the
            // block entity at the resting spot.
            class_2487 data = ((FallingBlockEntityAccessor) f).getBlockData();
            System.out.println("  " + f.method_6962() + " from " + from.get(i) + " came to rest at " + at + ", now " + level.method_8320(at)
                    + (data != null ? " holding " + level.method_8321(at).method_38244(level.method_30349()) : ""));
        }
        System.out.println("Torch spot [6, 1, -3] now: " + level.method_8320(new class_2338(6, 1, -3)));
        for (class_1297 e : level.entities()) if (e instanceof class_1542 item) System.out.println("Item lying at " + item.method_24515() + ": " + item.method_6983());
        System.out.println("All landed after " + ticks + " ticks.");
    }

    static void fill(class_1937 level, int x1, int y1, int z1, int x2, int y2, int z2, class_2248 block) {
        // Inclusive on both ends; a low bound above its high bound places nothing.
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++)
            level.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    /** A container's data holding one stack. */
    static class_2487 items(String id, int count) {
        // One compound with id and count, wrapped in a list stored under Items.
        class_2487 stack = new class_2487();
        stack.putString("id", id);
        stack.putInt("count", count);
        class_2499 list = new class_2499();
        list.add(stack);
        class_2487 data = new class_2487();
        data.method_10566("Items", list);
        return data;
    }
}
