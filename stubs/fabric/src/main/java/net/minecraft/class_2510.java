// Stand-in for Minecraft's stairs block (class_2510), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2510 extends class_2248 {
    public class_2510(String name) { super(name); }
}
