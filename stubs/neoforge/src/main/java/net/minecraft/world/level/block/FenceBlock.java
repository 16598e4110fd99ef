// Stand-in for Minecraft's FenceBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class FenceBlock extends Block {
    public FenceBlock(String name) { super(name); }
}
