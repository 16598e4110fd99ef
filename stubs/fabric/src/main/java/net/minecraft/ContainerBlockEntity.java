// Stand-in for a container's block entity in Minecraft (a chest's), not a rebuild of it: its "Items" can be cleared.
package net.minecraft;

public class ContainerBlockEntity extends class_2586 implements class_3829 {
    public ContainerBlockEntity(class_2338 pos, class_2680 state) { super(pos, state); }

    @Override
    public void clear() { data.method_10551("Items"); }
}
