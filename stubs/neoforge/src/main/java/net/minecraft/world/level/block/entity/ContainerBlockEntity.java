// Stand-in for a container's block entity in Minecraft (a chest's), not a rebuild of it: its "Items" can be cleared.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Clearable;
import net.minecraft.world.level.block.state.BlockState;

public class ContainerBlockEntity extends BlockEntity implements Clearable {
    public ContainerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override
    public void clearContent() { data.remove("Items"); }
}
