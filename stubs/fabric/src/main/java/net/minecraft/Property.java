// Stand-in for Minecraft's block state property, not a rebuild of it.
package net.minecraft;

public record Property<T>(String name) {
}
