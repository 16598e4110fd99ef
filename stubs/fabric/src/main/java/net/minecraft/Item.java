// Stand-in for Minecraft's item, not a rebuild of it: each block's item, found again by its id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<String, Item> BY_ID = new HashMap<>();
    private final String id;

    public Item(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    static Item byId(String id) { return BY_ID.get(id); }

    @Override
    public String toString() { return id; }
}
