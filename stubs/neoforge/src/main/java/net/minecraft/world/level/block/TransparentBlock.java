// Stand-in for Minecraft's TransparentBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class TransparentBlock extends Block {
    public TransparentBlock(String name) { super(name); }
}
