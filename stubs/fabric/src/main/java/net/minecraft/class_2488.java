// Stand-in for Minecraft's snow layer block (class_2488), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2488 extends class_2248 {
    public class_2488(String name) { super(name); }
}
