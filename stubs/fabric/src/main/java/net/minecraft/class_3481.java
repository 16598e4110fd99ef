// Stand-in for Minecraft's block tags (class_3481), not a rebuild of it.
package net.minecraft;

public final class class_3481 {
    public static final TagKey field_15503 = new TagKey("leaves");
    public static final TagKey field_16584 = new TagKey("fences");
    public static final TagKey field_15504 = new TagKey("walls");
    public static final TagKey field_15490 = new TagKey("glass-like");
    public static final TagKey field_15501 = new TagKey("breaks with a drop");
}
