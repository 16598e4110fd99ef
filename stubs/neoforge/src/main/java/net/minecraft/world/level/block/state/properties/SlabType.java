// Stand-in for Minecraft's SlabType, not a rebuild of it.
package net.minecraft.world.level.block.state.properties;

public enum SlabType { TOP, BOTTOM, DOUBLE }
