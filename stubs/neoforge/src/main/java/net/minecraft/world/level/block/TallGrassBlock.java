// Stand-in for Minecraft's TallGrassBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class TallGrassBlock extends Block {
    public TallGrassBlock(String name) { super(name); }
}
