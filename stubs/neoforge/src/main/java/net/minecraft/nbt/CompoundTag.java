// Stand-in for Minecraft's CompoundTag, not a rebuild of it: named tags, plus plain strings and ints.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keys stay in insertion order here; Minecraft's CompoundTag keeps them in a HashMap, whose
     * order is not kept.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void put(String key, Tag tag) { tags.put(key, tag); }
    public Tag get(String key) { return tags.get(key); }
    public void remove(String key) { tags.remove(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }

    /** The list under key; in this stand-in every list holds compounds (TAG_COMPOUND). */
    public ListTag getList(String key, int type) { return tags.get(key) instanceof ListTag list ? list : new ListTag(); }

    public void putString(String key, String value) { tags.put(key, new Value(value)); }
    public String getString(String key) { return tags.get(key) instanceof Value v && v.value instanceof String s ? s : ""; }
    public void putInt(String key, int value) { tags.put(key, new Value(value)); }
    public int getInt(String key) { return tags.get(key) instanceof Value v && v.value instanceof Integer i ? i : 0; }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    /**
     * Prints Java map syntax {key=value}; Minecraft prints SNBT, {key:value} with quoted strings.
     */
    @Override
    public String toString() { return tags.toString(); }

    private record Value(Object value) implements Tag {
        @Override
        public Tag copy() { return this; }

        @Override
        public String toString() { return String.valueOf(value); }
    }
}
