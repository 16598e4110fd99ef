// Stand-in for Minecraft's Direction, not a rebuild of it: only the horizontal directions tntlogic walks.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    final Vec3i normal;

    Direction(int x, int z) { normal = new Vec3i(x, 0, z); }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        @Override
        public Iterator<Direction> iterator() { return List.of(Direction.values()).iterator(); }
    }
}
