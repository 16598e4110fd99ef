// Stand-in for Minecraft's wall block (class_2544), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2544 extends class_2248 {
    public class_2544(String name) { super(name); }
}
