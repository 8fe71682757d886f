// Stand-in for Iron's SpellPreCastEvent.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Holds nothing from spellId and spellLevel in this stub, unlike Iron's event, which keeps them
 * for its getters.
 */
public class SpellPreCastEvent extends PlayerEvent implements ICancellableEvent {
    public SpellPreCastEvent(Player player, String spellId, int spellLevel) { super(player); }
}
