// Stand-in for Minecraft's bounding box, not a rebuild of it.
package net.minecraft;

public record Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public Box method_1014(double d) { return new Box(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }

    public boolean contains(double x, double y, double z) {
        // Includes max, unlike Minecraft's box, which excludes it.
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }
}
