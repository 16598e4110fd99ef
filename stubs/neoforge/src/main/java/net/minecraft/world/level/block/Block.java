// Stand-in for Minecraft's Block, not a rebuild of it: its item, hardness, shape and tags, set up in Blocks.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_ALL = 3;

    private final String name;
    private final Item item;
    public float hardness = 1.5f;
    public boolean solidRender = true;
    /** Collision height in sixteenths: 0 is fallen through, under 16 is fallen into. */
    public int height = 16;
    public boolean container;
    public final Set<TagKey<Block>> tags = new HashSet<>();

    public Block(String name) {
        this.name = name;
        this.item = new Item("minecraft:" + name);
    }

    public Item asItem() { return item; }
    public BlockState defaultBlockState() { return new BlockState(this); }

    Block shape(boolean solidRender, int height) {
        this.solidRender = solidRender;
        this.height = height;
        return this;
    }

    Block hardness(float hardness) {
        this.hardness = hardness;
        return this;
    }

    Block tag(TagKey<Block> tag) {
        tags.add(tag);
        return this;
    }

    @Override
    public String toString() { return name; }
}
