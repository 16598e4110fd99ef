// Stand-in for Minecraft's wall torch block (class_2555), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2555 extends class_2248 {
    public class_2555(String name) { super(name); }
}
