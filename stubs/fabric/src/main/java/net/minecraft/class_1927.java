// Stand-in for Minecraft's explosion (class_1927), not a rebuild of it: clears every breakable block within its
// power of the centre. explode() ends in its only return, where the mixin injects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1927 {
    private final class_1937 field_9187;
    private final double x, y, z, power;
    private final List<class_2338> affected = new ArrayList<>();

    public class_1927(class_1937 level, double x, double y, double z, double power) {
        this.field_9187 = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
    }

    /** The positions the explosion blew up. */
    public List<class_2338> method_8346() { return affected; }

    public void explode() {
        int r = (int) Math.ceil(power);
        class_2338 c = class_2338.method_49637(x, y, z);
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            class_2338 pos = new class_2338(c.method_10263() + dx, c.method_10264() + dy, c.method_10260() + dz);
            class_2680 state = field_9187.method_8320(pos);
            double ex = pos.method_10263() + 0.5 - x, ey = pos.method_10264() + 0.5 - y, ez = pos.method_10260() + 0.5 - z;
            if (!state.method_26215() && !(state.method_26204() instanceof class_2404) && state.method_26214(field_9187, pos) >= 0
                    && ex * ex + ey * ey + ez * ez <= power * power) affected.add(pos);
        }
        // Blocks go without drops; Minecraft's explosion can drop their loot.
        for (class_2338 pos : affected) field_9187.method_8650(pos, false);
    }
}
