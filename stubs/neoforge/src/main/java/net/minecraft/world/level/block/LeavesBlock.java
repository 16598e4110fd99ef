// Stand-in for Minecraft's LeavesBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock(String name) { super(name); }
}
