// Stand-in for Minecraft's campfire block (class_3922), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_3922 extends class_2248 {
    public class_3922(String name) { super(name); }
}
