// Stand-in for NeoForge 21.1's RenderNameTagEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.util.TriState;

public class RenderNameTagEvent extends Event {
    private final Entity entity;
    private TriState canRender = TriState.DEFAULT;

    /**
     * The content argument is dropped, unlike NeoForge, which keeps it behind getContent and
     * setContent.
     */
    public RenderNameTagEvent(Entity entity, Component content) { this.entity = entity; }
    public Entity getEntity() { return entity; }
    public TriState canRender() { return canRender; }
    public void setCanRender(TriState canRender) { this.canRender = canRender; }
}
