// Stand-in for Minecraft's TorchBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock(String name) { super(name); }
}
