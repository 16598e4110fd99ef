// Stand-in for Minecraft's block state (class_2680), not a rebuild of it: a block with property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<Property<?>, Object> values;

    class_2680(class_2248 block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    public boolean method_27852(class_2248 other) { return block == other; }
    public boolean method_26164(TagKey tag) { return block.tags.contains(tag); }
    public boolean method_28498(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(Property<T> property) { return (T) values.get(property); }

    /**
     * Adds a property the block lacks; Minecraft throws instead.
     */
    public <T> class_2680 method_11657(Property<T> property, T value) {
        Map<Property<?>, Object> copy = new HashMap<>(values);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    /** A full solid cube; of slabs, only a double one. */
    public boolean method_26216(class_1937 level, class_2338 pos) {
        return block.solidRender && values.getOrDefault(class_2741.field_12485, class_2771.field_12682) == class_2771.field_12682;
    }

    /** Hardness; negative for a block that cannot be broken. */
    public float method_26214(class_1937 level, class_2338 pos) { return block.hardness; }

    /** Water for a water block and for a waterlogged state, lava for a lava block. */
    public class_3610 method_26227() {
        if (block == class_2246.field_10382 || Boolean.TRUE.equals(values.get(class_2741.field_12508))) return new class_3610(class_3486.field_15517);
        return new class_3610(block == class_2246.field_10164 ? class_3486.field_15518 : null);
    }

    public boolean method_45474() { return block.replaceable; }

    /** Collision height in sixteenths: 0 is fallen through, under 16 is fallen into. */
    public int height() { return values.get(class_2741.field_12485) == class_2771.BOTTOM ? 8 : block.height; }

    @Override
    public String toString() { return values.isEmpty() ? block.toString() : block + "" + values; }
}
