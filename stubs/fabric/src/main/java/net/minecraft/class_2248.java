// Stand-in for Minecraft's block (class_2248), not a rebuild of it: its item, hardness, shape and tags, set up
// in class_2246.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_2248 {
    private final String name;
    private final Item item;
    float hardness = 1.5f;
    boolean solidRender = true;
    /** Collision height in sixteenths: 0 is fallen through, under 16 is fallen into. */
    int height = 16;
    boolean container, replaceable;
    final Set<TagKey> tags = new HashSet<>();
    final Map<Property<?>, Object> defaults = new HashMap<>();

    public class_2248(String name) {
        this.name = name;
        this.item = new Item("minecraft:" + name);
    }

    public Item method_8389() { return item; }
    public class_2680 method_9564() { return new class_2680(this, defaults); }

    class_2248 shape(boolean solidRender, int height) {
        this.solidRender = solidRender;
        this.height = height;
        return this;
    }

    class_2248 hardness(float hardness) {
        this.hardness = hardness;
        return this;
    }

    class_2248 tag(TagKey tag) {
        tags.add(tag);
        return this;
    }

    <T> class_2248 with(Property<T> property, T value) {
        defaults.put(property, value);
        return this;
    }

    @Override
    public String toString() { return name; }
}
