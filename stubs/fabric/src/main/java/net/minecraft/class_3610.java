// Stand-in for Minecraft's fluid state (class_3610), not a rebuild of it: water or nothing.
package net.minecraft;

public record class_3610(boolean water) {
    public boolean method_15769() { return !water; }
    public boolean method_15767(TagKey tag) { return water && tag == class_3486.field_15517; }
}
