// Stand-in for Minecraft's fluid block (class_2404), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2404 extends class_2248 {
    public class_2404(String name) { super(name); }
}
