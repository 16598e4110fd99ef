// Stand-in for Minecraft's item stack (class_1799), not a rebuild of it: an item and a count.
package net.minecraft;

import java.util.Optional;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final Item item;
    private final int count;

    public class_1799(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Reads a stack from an item tag ({id, count}); empty when the id names no item. */
    public static Optional<class_1799> method_57360(RegistryAccess registries, class_2487 tag) {
        Item item = Item.byId(tag.getString("id"));
        return item == null ? Optional.empty() : Optional.of(new class_1799(item, tag.method_10545("count") ? tag.getInt("count") : 1));
    }

    public boolean method_7960() { return item == null || count <= 0; }
    public Item method_7909() { return item; }

    @Override
    public String toString() { return count + " " + item; }
}
