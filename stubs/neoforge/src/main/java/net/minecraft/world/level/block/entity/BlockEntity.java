// Stand-in for Minecraft's BlockEntity, not a rebuild of it: keeps its data as a CompoundTag.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    protected final CompoundTag data = new CompoundTag();

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public CompoundTag saveWithoutMetadata(RegistryAccess registries) { return data.copy(); }

    /** The data with the block's id and the x/y/z keys. */
    public CompoundTag saveWithFullMetadata(RegistryAccess registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        tag.putString("id", "minecraft:" + state.getBlock());
        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());
        return tag;
    }

    /** Merges the tag's keys into the data; the id and position keys are not data. */
    public void loadWithComponents(CompoundTag tag, RegistryAccess registries) {
        for (String key : tag.getAllKeys()) if (!Set.of("id", "x", "y", "z").contains(key)) data.put(key, tag.get(key).copy());
    }

    /**
     * Does nothing here; Minecraft marks the chunk as needing a save.
     */
    public void setChanged() {
    }
}
