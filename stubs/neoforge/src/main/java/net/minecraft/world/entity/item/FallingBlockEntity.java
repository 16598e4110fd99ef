// Stand-in for Minecraft's FallingBlockEntity, not a rebuild of it: a block that falls one block a tick
// and comes to rest as the game's does.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockEntity extends Entity {
    private final BlockState blockState;
    public CompoundTag blockData;

    private FallingBlockEntity(Level level, BlockPos pos, BlockState blockState) {
        super(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        this.blockState = blockState;
    }

    /** Makes the entity at pos, clears the spot and adds it to the level. */
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos, state);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() { return blockState; }

    /**
     * Moves one block down, and sideways by its velocity unless a full block is in the way. It falls
     * through blocks without collision, rests in a low block, and stops above anything else.
     */
    @Override
    public void tick() {
        super.tick();
        Level level = level();
        Vec3 v = getDeltaMovement();
        double x = getX() + v.x(), z = getZ() + v.z();
        BlockPos next = BlockPos.containing(x, getY() - 1, z);
        if (level.getBlockState(next).height() == 16) {
            x = getX();
            z = getZ();
            next = blockPosition().below();
        }
        if (next.getY() < level.getMinBuildHeight()) {
            discard();
            return;
        }
        int height = level.getBlockState(next).height();
        if (height < 16) {
            setPos(x, next.getY(), z);
            if (height == 0) return;
        }
        BlockPos pos = blockPosition();
        // Only air takes the block; Minecraft also lands it in replaceable blocks.
        if (level.getBlockState(pos).isAir()) {
            level.setBlock(pos, blockState, Block.UPDATE_ALL);
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity != null && blockData != null) blockEntity.loadWithComponents(blockData, level.registryAccess());
        } else {
            // Always drops here; Minecraft checks the entity's drop flag and doEntityDrops.
            level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), new ItemStack(blockState.getBlock().asItem())));
        }
        discard();
    }
}
