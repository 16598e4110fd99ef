// Stand-in for Minecraft's Vec3, not a rebuild of it: an entity's velocity.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
}
