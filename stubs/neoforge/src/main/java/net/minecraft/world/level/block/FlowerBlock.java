// Stand-in for Minecraft's FlowerBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class FlowerBlock extends Block {
    public FlowerBlock(String name) { super(name); }
}
