// Stand-in for Minecraft's SlabBlock, not a rebuild of it: a slab, bottom by default.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {
    public SlabBlock(String name) { super(name); }

    @Override
    public BlockState defaultBlockState() { return super.defaultBlockState().setValue(BlockStateProperties.SLAB_TYPE, SlabType.BOTTOM); }
}
