// Stand-in for Minecraft's Blocks, not a rebuild of it: air, bedrock and the few blocks the example
// and the tests build with, with the tags they are in.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.Tags;

public final class Blocks {
    public static final Block AIR = new Block("air").shape(false, 0).hardness(0);
    public static final Block BEDROCK = new Block("bedrock").hardness(-1);
    public static final Block STONE = new Block("stone");
    /**
     * Blocks without hardness(...) are 1.5 here; glass, leaves, fence and chest differ in
     * Minecraft.
     */
    public static final Block GLASS = new TransparentBlock("glass").shape(false, 16).tag(Tags.Blocks.GLASS_BLOCKS);
    public static final Block STONE_SLAB = new SlabBlock("stone_slab");
    public static final Block TORCH = new TorchBlock("torch").shape(false, 0).hardness(0);
    public static final Block OAK_LEAVES = new LeavesBlock("oak_leaves").shape(false, 16).tag(BlockTags.LEAVES);
    public static final Block OAK_FENCE = new FenceBlock("oak_fence").shape(false, 16).tag(BlockTags.FENCES);
    public static final Block CHEST = new Block("chest").shape(false, 16);
    public static final Block WATER = new LiquidBlock("water").shape(false, 0).hardness(100);

    static {
        CHEST.container = true;
    }
}
