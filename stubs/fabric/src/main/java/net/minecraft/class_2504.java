// Stand-in for Minecraft's glass-like block block (class_2504), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2504 extends class_2248 {
    public class_2504(String name) { super(name); }
}
