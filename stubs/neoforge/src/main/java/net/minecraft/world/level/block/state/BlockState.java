// Stand-in for Minecraft's BlockState, not a rebuild of it: a block with property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values = new HashMap<>();

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return block.tags.contains(tag); }
    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) { return (T) values.get(property); }

    /**
     * Each call makes a new instance, unlike Minecraft's shared states, so == fails between equal
     * ones.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        BlockState state = new BlockState(block);
        state.values.putAll(values);
        state.values.put(property, value);
        return state;
    }

    /** Negative for a block that cannot be broken. */
    public float getDestroySpeed(Level level, BlockPos pos) { return block.hardness; }

    /** A full solid cube; of slabs, only a double one. */
    public boolean isSolidRender(Level level, BlockPos pos) {
        return block.solidRender && values.getOrDefault(BlockStateProperties.SLAB_TYPE, SlabType.DOUBLE) == SlabType.DOUBLE;
    }

    /** Collision height in sixteenths: 0 is fallen through, under 16 is fallen into. */
    public int height() { return values.get(BlockStateProperties.SLAB_TYPE) == SlabType.BOTTOM ? 8 : block.height; }

    @Override
    public String toString() { return values.isEmpty() ? block.toString() : block + "" + values.values(); }
}
