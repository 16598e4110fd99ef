// Stand-in for Minecraft's block entity (class_2586), not a rebuild of it: keeps its data as a compound tag.
package net.minecraft;

import java.util.Set;

public class class_2586 {
    private final class_2338 pos;
    private final class_2680 state;
    protected final class_2487 data = new class_2487();

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }

    /**
     * Does nothing here; Minecraft marks the chunk as needing a save.
     */
    public class_2487 method_38244(RegistryAccess registries) { return data.method_10707(); }

    /** The data with the block's id and the x/y/z keys. */
    public class_2487 method_38242(RegistryAccess registries) {
        class_2487 tag = method_38244(registries);
        tag.putString("id", "minecraft:" + state.method_26204());
        tag.putInt("x", pos.method_10263());
        tag.putInt("y", pos.method_10264());
        tag.putInt("z", pos.method_10260());
        return tag;
    }

    /** Merges the tag's keys into the data; the id and position keys are not data. */
    public void method_58691(class_2487 tag, RegistryAccess registries) {
        for (String key : tag.method_10541()) if (!Set.of("id", "x", "y", "z").contains(key)) data.method_10566(key, tag.method_10580(key).method_10707());
    }

    public void method_5431() {
    }
}
