// Stand-in for Minecraft's NBT tag element, not a rebuild of it.
package net.minecraft;

public interface Tag {
    Tag method_10707();
}
