// Stand-in for Minecraft's pane/bars block (class_2389), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2389 extends class_2248 {
    public class_2389(String name) { super(name); }
}
