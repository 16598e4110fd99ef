// Stand-in for Minecraft's StairBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class StairBlock extends Block {
    public StairBlock(String name) { super(name); }
}
