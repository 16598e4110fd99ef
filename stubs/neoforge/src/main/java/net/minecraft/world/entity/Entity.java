// Stand-in for Minecraft's Entity, not a rebuild of it: a position, a velocity, an age and its removal.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public abstract class Entity {
    public enum RemovalReason { DISCARDED }

    private final Level level;
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private RemovalReason removalReason;
    public int tickCount;

    protected Entity(Level level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
    }

    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    protected void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    /**
     * A fixed 0.98-wide box for every entity; in Minecraft it follows the entity type's size.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.49, y, z - 0.49, x + 0.49, y + 0.98, z + 0.49); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }

    public void tick() { tickCount++; }

    /** Takes it out of its level and posts EntityLeaveLevelEvent on the game bus, as the game does. */
    public void discard() {
        if (isRemoved()) return;
        removalReason = RemovalReason.DISCARDED;
        level.getEntities().remove(this);
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this));
    }
}
