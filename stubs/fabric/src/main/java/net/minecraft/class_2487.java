// Stand-in for Minecraft's compound tag (class_2487), not a rebuild of it: named tags, plus plain strings and ints.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void method_10566(String key, Tag tag) { tags.put(key, tag); }
    public Tag method_10580(String key) { return tags.get(key); }
    public void method_10551(String key) { tags.remove(key); }
    public boolean method_10545(String key) { return tags.containsKey(key); }
    public Set<String> method_10541() { return tags.keySet(); }

    /** The list under key; in this stand-in every list holds compounds (type 10). */
    public class_2499 method_10554(String key, int type) { return tags.get(key) instanceof class_2499 list ? list : new class_2499(); }

    public void putString(String key, String value) { tags.put(key, new Value(value)); }
    public String getString(String key) { return tags.get(key) instanceof Value v && v.value instanceof String s ? s : ""; }
    public void putInt(String key, int value) { tags.put(key, new Value(value)); }
    /**
     * Only a value stored by putInt is read here; the game's getInt also converts any other
     * numeric tag.
     */
    public int getInt(String key) { return tags.get(key) instanceof Value v && v.value instanceof Integer i ? i : 0; }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        tags.forEach((key, tag) -> copy.method_10566(key, tag.method_10707()));
        return copy;
    }

    @Override
    public String toString() { return tags.toString(); }

    private record Value(Object value) implements Tag {
        @Override
        public Tag method_10707() { return this; }

        @Override
        public String toString() { return String.valueOf(value); }
    }
}
