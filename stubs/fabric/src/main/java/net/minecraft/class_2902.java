// Stand-in for Minecraft's heightmap (class_2902), not a rebuild of it: only the surface type.
package net.minecraft;

public final class class_2902 {
    public enum class_2903 { field_13202 }
}
