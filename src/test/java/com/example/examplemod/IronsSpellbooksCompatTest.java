/*
 * Checks that booting beside Iron's Spells 'n Spellbooks turns on the stun check. A stunned
 * player's pre-cast event is cancelled and the player gets the action-bar refusal, while an
 * unstunned player's cast goes through. logOfBoot is shared with the test for the absent mod.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.util.StunManager;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class IronsSpellbooksCompatTest {
    static String logOfBoot(String... modsBeside) {
        PrintStream standardError = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The stream flushes on each write, so everything printed during boot is in the buffer
        // when it is read.
        System.setErr(new PrintStream(log, true));
        try {
            TestGame.boot(modsBeside);
        } finally {
            // Restored in finally, so a boot that throws cannot leave standard error captured for
            // later tests.
            System.setErr(standardError);
        }
        return log.toString();
    }

    @Test
    void withTheModPresentStunnedPlayersCannotCast() {
        assertTrue(logOfBoot("irons_spellbooks").contains("Iron's Spells 'n Spellbooks detected; spell-stun compatibility enabled."));
        ServerPlayer stunned = TestGame.player("Steve");
        StunManager.stun(stunned, 20);
        assertTrue(TestGame.post(new SpellPreCastEvent(stunned, "irons_spellbooks:fireball", 1)).isCanceled());
        assertEquals("§cCannot cast spells while stunned.", stunned.actionBarMessages.get(0).getString());
        // Only stunned players are blocked, so Alex's event is not cancelled.
        assertFalse(TestGame.post(new SpellPreCastEvent(TestGame.player("Alex"), "irons_spellbooks:fireball", 1)).isCanceled());
    }
}
