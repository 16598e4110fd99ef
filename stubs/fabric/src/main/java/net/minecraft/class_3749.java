// Stand-in for Minecraft's lantern block (class_3749), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_3749 extends class_2248 {
    public class_3749(String name) { super(name); }
}
