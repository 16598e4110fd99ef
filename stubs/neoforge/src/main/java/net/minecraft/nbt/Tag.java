// Stand-in for Minecraft's NBT Tag, not a rebuild of it.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;

    Tag copy();
}
