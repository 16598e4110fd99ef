// Stand-in for Minecraft's torch block (class_2527), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2527 extends class_2248 {
    public class_2527(String name) { super(name); }
}
