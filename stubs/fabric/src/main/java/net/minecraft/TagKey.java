// Stand-in for Minecraft's tag key, not a rebuild of it: a named tag; class_2246 says which blocks are in it.
package net.minecraft;

public record TagKey(String name) {
}
