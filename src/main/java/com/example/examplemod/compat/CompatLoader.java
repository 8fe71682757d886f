/*
 * At common setup, checks whether Iron's Spells 'n Spellbooks is loaded. If it is, the code defers
 * a reflective call to a static register method on the compat class; if not, it only logs that
 * spell-stun support is off.
 */
package com.example.examplemod.compat;

import com.example.examplemod.ExampleMod;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Loads optional compat classes only when their target mods are present.
 */
@EventBusSubscriber(modid = ExampleMod.MODID, bus = EventBusSubscriber.Bus.MOD)
public final class CompatLoader {
    private static final String IRONS_SPELLBOOKS_MOD_ID = "irons_spellbooks";
    /**
     * Kept as a string and loaded with Class.forName, so the compat class is never resolved when
     * the other mod is absent.
     */
    private static final String IRONS_COMPAT_CLASS =
            "com.example.examplemod.compat.IronsSpellbooksCompat";

    private CompatLoader() {
    }

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        if (!ModList.get().isLoaded(IRONS_SPELLBOOKS_MOD_ID)) {
            ExampleMod.LOGGER.info("Iron's Spells 'n Spellbooks is not installed; spell-stun compatibility is disabled.");
            return;
        }

        // enqueueWork runs the loader on the main thread after parallel setup has finished.
        event.enqueueWork(CompatLoader::loadIronsSpellbooksCompat);
    }

    private static void loadIronsSpellbooksCompat() {
        try {
            Class<?> compatClass = Class.forName(IRONS_COMPAT_CLASS);
            // Needs a public static no-argument register method; anything it throws arrives
            // wrapped in InvocationTargetException and is caught below.
            compatClass.getMethod("register").invoke(null);
            ExampleMod.LOGGER.info("Iron's Spells 'n Spellbooks detected; spell-stun compatibility enabled.");
        } catch (ReflectiveOperationException exception) {
            ExampleMod.LOGGER.error("Iron's Spells 'n Spellbooks was detected, but its compatibility module could not load.",
                    exception);
        }
    }
}
