// Stand-in for Minecraft's leaves block (class_2397), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2397 extends class_2248 {
    public class_2397(String name) { super(name); }
}
