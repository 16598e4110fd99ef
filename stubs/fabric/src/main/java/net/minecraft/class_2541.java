// Stand-in for Minecraft's vine block (class_2541), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2541 extends class_2248 {
    public class_2541(String name) { super(name); }
}
