// Stand-in for Minecraft's ListTag, not a rebuild of it.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /**
     * An index out of range throws here; Minecraft gives an empty compound.
     */
    public CompoundTag getCompound(int i) { return get(i) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
