// Stand-in for Minecraft's CampfireBlock, not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft.world.level.block;

public class CampfireBlock extends Block {
    public CampfireBlock(String name) { super(name); }
}
