// Stand-in for Minecraft's IronBarsBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class IronBarsBlock extends Block {
    public IronBarsBlock(String name) { super(name); }
}
