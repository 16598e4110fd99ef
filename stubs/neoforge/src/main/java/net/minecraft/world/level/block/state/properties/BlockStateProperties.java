// Stand-in for Minecraft's BlockStateProperties, not a rebuild of it.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final Property<SlabType> SLAB_TYPE = new Property<>("type");
}
