// Stand-in for Minecraft's blocks (class_2246), not a rebuild of it: air, bedrock, glass, the glass pane, water, lava,
// a vine, and the few blocks the example and the tests build with, with the tags they are in.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air").shape(false, 0).hardness(0);
    public static final class_2248 field_9987 = new class_2248("bedrock").hardness(-1);
    public static final class_2248 field_10033 = new class_2504("glass").shape(false, 16).hardness(0.3f);
    public static final class_2248 field_10285 = new class_2389("glass_pane").shape(false, 16).hardness(0.3f);
    public static final class_2248 field_10382 = new class_2404("water").shape(false, 0).hardness(100).with(class_2741.field_12538, 0);
    public static final class_2248 field_10164 = new class_2404("lava").shape(false, 0).hardness(100).with(class_2741.field_12538, 0);
    public static final class_2248 field_10597 = new class_2541("vine").shape(false, 0).hardness(0.2f);
    public static final class_2248 STONE = new class_2248("stone");
    public static final class_2248 STONE_SLAB = new class_2482("stone_slab").with(class_2741.field_12485, class_2771.BOTTOM);
    public static final class_2248 TORCH = new class_2527("torch").shape(false, 0).hardness(0);
    public static final class_2248 OAK_LEAVES = new class_2397("oak_leaves").shape(false, 16).hardness(0.2f).tag(class_3481.field_15503);
    /**
     * Hardness stays 1.5; Minecraft's oak fence has 2.
     */
    public static final class_2248 OAK_FENCE = new class_2354("oak_fence").shape(false, 16).tag(class_3481.field_16584);
    /**
     * Hardness stays 1.5; Minecraft's chest has 2.5.
     */
    public static final class_2248 CHEST = new class_2248("chest").shape(false, 16);

    static {
        field_10124.replaceable = field_10382.replaceable = field_10164.replaceable = field_10597.replaceable = true;
        CHEST.container = true;
    }
}
