// Stand-in for Minecraft's fence block (class_2354), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2354 extends class_2248 {
    public class_2354(String name) { super(name); }
}
