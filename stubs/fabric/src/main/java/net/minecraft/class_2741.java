// Stand-in for Minecraft's block state properties (class_2741), not a rebuild of it.
package net.minecraft;

public final class class_2741 {
    public static final Property<class_2771> field_12485 = new Property<>("type");
    public static final Property<Boolean> field_12508 = new Property<>("waterlogged");
    public static final Property<Integer> field_12538 = new Property<>("level");
}
