// Stand-in for Minecraft's list tag (class_2499), not a rebuild of it.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Tag> implements Tag {
    /**
     * An out-of-range index throws here; Minecraft gives an empty compound.
     */
    public class_2487 method_10602(int i) { return get(i) instanceof class_2487 tag ? tag : new class_2487(); }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        forEach(tag -> copy.add(tag.method_10707()));
        return copy;
    }
}
