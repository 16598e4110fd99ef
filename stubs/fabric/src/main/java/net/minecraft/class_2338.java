// Stand-in for Minecraft's block position (class_2338), not a rebuild of it; equal by coordinates to a
// mutable one (class_2339).
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) { super(x, y, z); }

    /** The block that holds the point. */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    private class_2338 offset(int dx, int dy, int dz) { return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz); }

    public class_2338 method_10081(class_2382 v) { return offset(v.method_10263(), v.method_10264(), v.method_10260()); }
    /**
     * Only the x and z of the direction are added, since class_2350 here has only horizontal
     * directions; the game's can also step up or down.
     */
    public class_2338 method_10093(class_2350 d) { return offset(d.x, 0, d.z); }
    public class_2338 method_10084() { return offset(0, 1, 0); }
    public class_2338 method_10074() { return offset(0, -1, 0); }
    public class_2338 method_10095() { return offset(0, 0, -1); }
    public class_2338 method_10072() { return offset(0, 0, 1); }
    public class_2338 method_10078() { return offset(1, 0, 0); }
    public class_2338 method_10067() { return offset(-1, 0, 0); }

    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339 method_10103(int x, int y, int z) {
            set(x, y, z);
            return this;
        }

        public class_2338 method_10062() { return new class_2338(method_10263(), method_10264(), method_10260()); }
    }
}
