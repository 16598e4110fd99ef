// Stand-in for Minecraft's entity (class_1297), not a rebuild of it: a position, a velocity, an age and its removal.
package net.minecraft;

public abstract class class_1297 {
    public enum class_5529 { field_26999 }

    private final class_1937 level;
    private double x, y, z;
    private Vec3 velocity = new Vec3(0, 0, 0);
    private class_5529 removalReason;
    public boolean field_6007;
    public int field_6012;

    protected class_1297(class_1937 level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
    }

    public class_1937 method_37908() { return level; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    protected void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    /**
     * Every entity gets a box 0.98 wide and 0.98 tall here; in the game the box follows the entity
     * type, and an item's is 0.25.
     */
    public Box method_5829() { return new Box(x - 0.49, y, z - 0.49, x + 0.49, y + 0.98, z + 0.49); }
    public Vec3 method_18798() { return velocity; }
    public void method_18799(Vec3 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { velocity = new Vec3(x, y, z); }
    public boolean method_31481() { return removalReason != null; }
    public class_5529 method_35049() { return removalReason; }

    public void tick() { field_6012++; }

    /** Takes it out of its level. */
    public void method_31472() {
        removalReason = class_5529.field_26999;
        level.entities().remove(this);
    }
}
