// Stand-in for Minecraft's tall grass block (class_2526), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2526 extends class_2248 {
    public class_2526(String name) { super(name); }
}
