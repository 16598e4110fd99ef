// Stand-in for Minecraft's BlockTags, not a rebuild of it.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LEAVES = new TagKey<>("leaves");
    public static final TagKey<Block> FENCES = new TagKey<>("fences");
    public static final TagKey<Block> WALLS = new TagKey<>("walls");
}
