// Stand-in for Minecraft's slab type (class_2771), not a rebuild of it; field_12682 is the double slab.
package net.minecraft;

public enum class_2771 { TOP, BOTTOM, field_12682 }
