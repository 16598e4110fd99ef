// Stand-in for Minecraft's Clearable, not a rebuild of it: something whose contents can be emptied.
package net.minecraft.world;

public interface Clearable {
    void clearContent();

    static void tryClear(Object o) {
        if (o instanceof Clearable clearable) clearable.clearContent();
    }
}
