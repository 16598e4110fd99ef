// Stand-in for Minecraft's direction (class_2350), not a rebuild of it: only the horizontal ones.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    final int x, z;

    class_2350(int x, int z) { this.x = x; this.z = z; }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062;

        @Override
        public Iterator<class_2350> iterator() { return List.of(class_2350.values()).iterator(); }
    }
}
