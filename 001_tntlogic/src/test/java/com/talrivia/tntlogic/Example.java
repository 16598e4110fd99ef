/*
 * Runs one demonstration of the collapse. It starts the mod, builds ground, a 2x2 stone tower ten
 * high with a chest of 16 torches at y = 6, a glass block two columns off, and a pillar whose
 * three-block ledge reaches over a torch, then blows the tower's two bottom layers. Starting
 * positions are noted before ticking; after at most 200 ticks it prints where each falling block
 * came to rest, what it holds, and any items lying about.
 */
package com.talrivia.tntlogic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/**
 * Does the host's part, and no more: starts the mod as NeoForge would, blows the base of a tower,
 * removes the blown blocks as the game does, and ticks until everything has landed.
 */
public class Example {
    public static void main(String[] args) {
        // Has to run before the explosion event below is posted.
        new TntLogic(BusBuilder.builder().build(), new ModContainer(TntLogic.MODID));

        Level level = new Level(false, -64, 320);
        fill(level, -8, -2, -8, 8, 0, 8, Blocks.STONE);               // ground
        fill(level, 0, 1, 0, 1, 10, 1, Blocks.STONE);                 // a 2x2 tower
        level.setBlock(new BlockPos(0, 6, 0), Blocks.CHEST.defaultBlockState(), 3);
        level.getBlockEntity(new BlockPos(0, 6, 0)).loadWithComponents(items("minecraft:torch", 16), level.registryAccess());
        // At x = 3, one column clear of the tower's side at x = 1, so it does not touch it.
        level.setBlock(new BlockPos(3, 1, 0), Blocks.GLASS.defaultBlockState(), 3);
        fill(level, 0, 1, -5, 0, 3, -5, Blocks.STONE);                // a pillar
        fill(level, 0, 3, -4, 0, 3, -2, Blocks.STONE);                // its ledge
        // Under the ledge's end at z = -2, where a falling ledge block would come down.
        level.setBlock(new BlockPos(0, 1, -2), Blocks.TORCH.defaultBlockState(), 3);

        List<BlockPos> blown = new ArrayList<>();
        // The eight positions with x and z in 0..1 at y = 1 and 2.
        for (int y = 1; y <= 2; y++) for (int x = 0; x <= 1; x++) for (int z = 0; z <= 1; z++) blown.add(new BlockPos(x, y, z));
        // Posted while the blown blocks are still in place; they are cleared only after it
        // returns.
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, blown));
        for (BlockPos pos : blown) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);

        List<FallingBlockEntity> falling = new ArrayList<>();
        for (var e : level.getEntities()) if (e instanceof FallingBlockEntity f) falling.add(f);
        // Noted before any tick, since ticking moves the entities.
        List<BlockPos> from = falling.stream().map(FallingBlockEntity::blockPosition).toList();
        System.out.println("Glass at [3, 1, 0] after the blast: " + level.getBlockState(new BlockPos(3, 1, 0)));
        System.out.println(falling.size() + " blocks fall:");
        int ticks = 0;
        while (level.getEntities().stream().anyMatch(e -> e instanceof FallingBlockEntity) && ticks++ < 200) level.tick();
        for (int i = 0; i < falling.size(); i++) {
            FallingBlockEntity f = falling.get(i);
            BlockPos at = f.blockPosition();
            // Only a block carrying data, such as the chest, reads back the block entity at its
            // resting spot.
            System.out.println("  " + f.getBlockState() + " from " + from.get(i) + " came to rest at " + at + ", now " + level.getBlockState(at)
                    + (f.blockData != null ? " holding " + level.getBlockEntity(at).saveWithoutMetadata(level.registryAccess()) : ""));
        }
        System.out.println("Torch spot [0, 1, -2] now: " + level.getBlockState(new BlockPos(0, 1, -2)));
        for (var e : level.getEntities()) if (e instanceof ItemEntity item) System.out.println("Item lying at " + item.blockPosition() + ": " + item.getItem());
        System.out.println("All landed after " + ticks + " ticks.");
    }

    static void fill(Level level, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        // Inclusive on both ends: the tower fill places 2 x 10 x 2 = 40 blocks, and a low bound
        // above its high bound places none.
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++)
            level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    /** A container's data holding one stack. */
    static CompoundTag items(String id, int count) {
        // One compound with id and count, wrapped in a list under Items, the shape the tests read
        // back at index 0.
        CompoundTag stack = new CompoundTag();
        stack.putString("id", id);
        stack.putInt("count", count);
        ListTag list = new ListTag();
        list.add(stack);
        CompoundTag data = new CompoundTag();
        data.put("Items", list);
        return data;
    }
}
