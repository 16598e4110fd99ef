// Stand-in for NeoForge's EntityLeaveLevelEvent, not a rebuild of it.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public class EntityLeaveLevelEvent extends Event {
    private final Entity entity;

    public EntityLeaveLevelEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
}
