/*
 * Boots without Iron's Spells 'n Spellbooks beside this mod. It then checks that the boot log
 * reports the spell-stun compatibility as disabled, and that a stunned player's spell pre-cast
 * event stays uncancelled.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.util.StunManager;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class IronsSpellbooksAbsentTest {
    @Test
    void withoutTheModCompatibilityIsDisabled() {
        assertTrue(IronsSpellbooksCompatTest.logOfBoot().contains("spell-stun compatibility is disabled."));
        ServerPlayer stunned = TestGame.player("Steve");
        StunManager.stun(stunned, 20);
        assertFalse(TestGame.post(new SpellPreCastEvent(stunned, "irons_spellbooks:fireball", 1)).isCanceled());
    }
}
