// Stand-in for Minecraft's falling block (class_1540), not a rebuild of it: a block that falls one block a tick
// and comes to rest as the game's does. tick() ends in its only return, where the mixins inject.
package net.minecraft;

public class class_1540 extends class_1297 {
    private final class_2680 state;
    private class_2487 blockData;
    /** Drops its item when it comes to rest where it cannot be placed. */
    public boolean field_7193 = true;

    private class_1540(class_1937 level, class_2338 pos, class_2680 state) {
        super(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        this.state = state;
    }

    /** Makes the entity at pos, clears the spot and adds it to the level. */
    public static class_1540 method_40005(class_1937 level, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(level, pos, state);
        level.method_8650(pos, false);
        level.method_8649(entity);
        return entity;
    }

    public class_2680 method_6962() { return state; }

    /**
     * Moves one block down, and sideways by its velocity unless a full block is in the way. It falls
     * through blocks without collision, rests in a low block, and stops above anything else.
     */
    @Override
    public void tick() {
        super.tick();
        class_1937 level = method_37908();
        Vec3 v = method_18798();
        double x = method_23317() + v.x(), z = method_23321() + v.z();
        class_2338 next = class_2338.method_49637(x, method_23318() - 1, z);
        if (level.method_8320(next).height() == 16) {
            x = method_23317();
            z = method_23321();
            next = method_24515().method_10074();
        }
        int height = next.method_10264() < level.method_31607() ? -1 : level.method_8320(next).height();
        if (height >= 0 && height < 16) setPos(x, next.method_10264(), z);
        if (height < 0) {
            method_31472();
        } else if (height > 0) {
            class_2338 pos = method_24515();
            // Lands only into air; Minecraft also lands in replaceable blocks such as water.
            if (level.method_8320(pos).method_26215()) {
                level.method_8652(pos, state, 3);
                class_2586 blockEntity = level.method_8321(pos);
                if (blockEntity != null && blockData != null) blockEntity.method_58691(blockData, level.method_30349());
            } else if (field_7193) {
                // Drops without checking the entity-drops game rule, unlike Minecraft.
                level.method_8649(new class_1542(level, method_23317(), method_23318(), method_23321(), new class_1799(state.method_26204().method_8389(), 1)));
            }
            method_31472();
        }
    }
}
