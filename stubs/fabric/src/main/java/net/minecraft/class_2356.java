// Stand-in for Minecraft's flower block (class_2356), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2356 extends class_2248 {
    public class_2356(String name) { super(name); }
}
