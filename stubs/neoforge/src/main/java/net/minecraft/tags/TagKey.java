// Stand-in for Minecraft's TagKey, not a rebuild of it: a named tag; Blocks says which blocks are in it.
package net.minecraft.tags;

public record TagKey<T>(String name) {
}
