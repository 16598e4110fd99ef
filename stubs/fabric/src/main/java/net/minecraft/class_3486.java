// Stand-in for Minecraft's fluid tags (class_3486), not a rebuild of it.
package net.minecraft;

public final class class_3486 {
    public static final TagKey field_15517 = new TagKey("water");
    public static final TagKey field_15518 = new TagKey("lava");
}
