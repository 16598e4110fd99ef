// Stand-in for Minecraft's WallBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class WallBlock extends Block {
    public WallBlock(String name) { super(name); }
}
