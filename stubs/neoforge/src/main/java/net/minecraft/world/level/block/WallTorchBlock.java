// Stand-in for Minecraft's WallTorchBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class WallTorchBlock extends Block {
    public WallTorchBlock(String name) { super(name); }
}
