// Stand-in for Minecraft's CarpetBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class CarpetBlock extends Block {
    public CarpetBlock(String name) { super(name); }
}
