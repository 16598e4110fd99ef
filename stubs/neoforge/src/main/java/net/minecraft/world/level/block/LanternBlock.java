// Stand-in for Minecraft's LanternBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class LanternBlock extends Block {
    public LanternBlock(String name) { super(name); }
}
