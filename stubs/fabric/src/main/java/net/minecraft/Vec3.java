// Stand-in for Minecraft's vector of doubles, not a rebuild of it: an entity's velocity.
package net.minecraft;

public record Vec3(double x, double y, double z) {
}
