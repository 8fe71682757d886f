// Stand-in for Iron's SpellPreCastEvent.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class SpellPreCastEvent extends PlayerEvent implements ICancellableEvent {
    private final String spellId;
    private final int spellLevel;

    public SpellPreCastEvent(Player player, String spellId, int spellLevel) { super(player); this.spellId = spellId; this.spellLevel = spellLevel; }
    public String getSpellId() { return spellId; }
    public int getSpellLevel() { return spellLevel; }
}
