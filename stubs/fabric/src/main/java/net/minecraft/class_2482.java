// Stand-in for Minecraft's slab block (class_2482), not a rebuild of it: tntlogic only tells it apart from other blocks.
package net.minecraft;

public class class_2482 extends class_2248 {
    public class_2482(String name) { super(name); }
}
