// Stand-in for Minecraft's level (class_1937), not a rebuild of it: a small world of block states (absent =
// air), block entities and entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public final boolean field_9236;
    private final int bottom, top;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final RegistryAccess registryAccess = new RegistryAccess();

    /** A level from bottom up to, not including, top. */
    public class_1937(boolean clientSide, int bottom, int top) {
        this.field_9236 = clientSide;
        this.bottom = bottom;
        this.top = top;
    }

    public int method_31607() { return bottom; }
    public int method_31600() { return top; }
    public RegistryAccess method_30349() { return registryAccess; }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

    /** Sets the state; a new block gets a new block entity when it is a container. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored: no neighbour updates follow, unlike Minecraft.
        if (pos.method_10264() < bottom || pos.method_10264() >= top) return false;
        class_2338 key = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        class_2680 old = method_8320(key);
        if (state.method_26215()) blocks.remove(key);
        else blocks.put(key, state);
        if (!old.method_27852(state.method_26204())) {
            blockEntities.remove(key);
            if (state.method_26204().container) blockEntities.put(key, new ContainerBlockEntity(key, state));
        }
        return true;
    }

    /** Clears the block and, when drop is true, spawns its item. */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop) method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(state.method_26204().method_8389(), 1)));
        return method_8650(pos, false);
    }

    /**
     * Always leaves air, even where Minecraft would leave a fluid; moved is ignored.
     */
    public boolean method_8650(class_2338 pos, boolean moved) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }
    public void method_8544(class_2338 pos) { blockEntities.remove(pos); }

    /** One above the column's top non-air block, or the bottom of the world. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = top - 1; y >= bottom; y--) if (blocks.containsKey(new class_2338(x, y, z))) return y + 1;
        return bottom;
    }

    /** The live entities, in the order they were added. */
    public List<class_1297> entities() { return entities; }

    public boolean method_8649(class_1297 entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    /**
     * Tests the position, not the bounding box Minecraft checks.
     */
    public <T extends class_1297> List<T> method_18467(Class<T> type, Box box) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) if (type.isInstance(e) && box.contains(e.method_23317(), e.method_23318(), e.method_23321())) found.add(type.cast(e));
        return found;
    }

    /** Ticks every entity that was in the level when the tick began. */
    public void tick() {
        for (class_1297 e : List.copyOf(entities)) if (!e.method_31481()) e.tick();
    }
}
