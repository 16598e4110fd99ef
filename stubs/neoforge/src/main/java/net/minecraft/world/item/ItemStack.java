// Stand-in for Minecraft's ItemStack, not a rebuild of it: an item and a count.
package net.minecraft.world.item;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Reads a stack from an item tag ({id, count}); empty when the id names no item. */
    public static ItemStack parseOptional(RegistryAccess registries, CompoundTag tag) {
        Item item = Item.byId(tag.getString("id"));
        return item == null ? EMPTY : new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return item; }

    @Override
    public String toString() { return count + " " + item; }
}
