// Stand-in for NeoForge's Tags, not a rebuild of it.
package net.neoforged.neoforge.common;

import net.minecraft.tags.TagKey;

public final class Tags {
    public static final class Blocks {
        public static final TagKey<net.minecraft.world.level.block.Block> GLASS_BLOCKS = new TagKey<>("c:glass_blocks");
        public static final TagKey<net.minecraft.world.level.block.Block> GLASS_PANES = new TagKey<>("c:glass_panes");
    }
}
