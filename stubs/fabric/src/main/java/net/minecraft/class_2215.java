// Stand-in for Minecraft's block that breaks with a drop block (class_2215), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2215 extends class_2248 {
    public class_2215(String name) { super(name); }
}
