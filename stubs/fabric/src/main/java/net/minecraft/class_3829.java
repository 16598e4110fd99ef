// Stand-in for Minecraft's Clearable (class_3829), not a rebuild of it: something whose contents can be emptied.
package net.minecraft;

public interface class_3829 {
    void clear();

    static void method_16825(Object o) {
        if (o instanceof class_3829 clearable) clearable.clear();
    }
}
