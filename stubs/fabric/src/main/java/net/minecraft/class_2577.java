// Stand-in for Minecraft's carpet block (class_2577), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2577 extends class_2248 {
    public class_2577(String name) { super(name); }
}
