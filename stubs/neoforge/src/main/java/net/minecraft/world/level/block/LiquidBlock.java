// Stand-in for Minecraft's LiquidBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    public LiquidBlock(String name) { super(name); }
}
