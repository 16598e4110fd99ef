// Stand-in for Minecraft's fluid state (class_3610), not a rebuild of it: the fluid's tag (water or lava), or null for none.
package net.minecraft;

public record class_3610(TagKey fluid) {
    public boolean method_15769() { return fluid == null; }
    public boolean method_15767(TagKey tag) { return fluid != null && tag == fluid; }
}
