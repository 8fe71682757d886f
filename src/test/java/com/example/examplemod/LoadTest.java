/*
 * Boots the mod and checks what it registers: the item list and its order under the mod id, the
 * bleed effect, the creative tab and the anchor projectile entity. It also checks the client
 * renderer, the soul cage's filled item property, the tab's contents and order, and the
 * translation key and item model file that each item needs. Each test calls boot itself and does
 * not depend on another test having run first.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.renderer.AnchorProjectileRenderer;
import com.example.examplemod.registry.ModEntities;
import com.example.examplemod.util.SoulCageManager;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loaderRegistersEverythingUnderTheModId() {
        TestGame.boot();
        List<String> items = ExampleMod.ITEMS.getEntries().stream().map(holder -> holder.getId().getPath()).toList();
        // This is the order of the item register, not of the creative tab, which lists each
        // weapon's parts before the weapon.
        assertEquals(List.of("scythe", "anchor", "damaged_scythe", "damaged_scythe_blade", "scythe_upgrade_template", "damaged_anchor",
                "damaged_anchor_head", "damaged_anchor_handle", "anchor_upgrade_template", "trapped_soul", "soul_steel", "soul_blade",
                "incomplete_soul_mold", "soul_mold", "soul_cage"), items);
        // Each deferred entry must be bound to a registered item once boot has finished.
        assertTrue(ExampleMod.ITEMS.getEntries().stream().allMatch(DeferredHolder::isBound));
        assertEquals("stuff_and_additions:bleed", ExampleMod.BLEED.getId().toString());
        assertTrue(ExampleMod.BLEED.isBound() && ExampleMod.STUFF_AND_ADDITIONS_TAB.isBound());
        assertEquals("stuff_and_additions:anchor_projectile", ModEntities.ANCHOR_PROJECTILE.getId().toString());
        assertTrue(ModEntities.ANCHOR_PROJECTILE.isBound());
    }

    @Test
    void clientRegistersTheAnchorRendererAndTheFilledProperty() {
        TestGame.boot();
        // A renderer map built from a fresh provider context must map the anchor projectile type
        // to AnchorProjectileRenderer.
        assertInstanceOf(AnchorProjectileRenderer.class, EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(new ItemRenderer()))
                .get(ModEntities.ANCHOR_PROJECTILE.get()));
        ItemStack cage = new ItemStack(ExampleMod.SOUL_CAGE.get());
        ResourceLocation filled = ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "filled");
        // Level and entity are null and the seed is 0, so the property reads only the stack. An
        // empty cage gives 0.
        assertEquals(0.0F, ItemProperties.getProperty(cage, filled).call(cage, null, null, 0));
        // A player UUID under the cage's custom-data key is enough for hasTrappedSoul, and it
        // turns the property to 1.
        CustomData.update(DataComponents.CUSTOM_DATA, cage, tag -> tag.putUUID("stuff_and_additions.soul_cage_player_uuid", UUID.randomUUID()));
        assertTrue(SoulCageManager.hasTrappedSoul(cage));
        assertEquals(1.0F, ItemProperties.getProperty(cage, filled).call(cage, null, null, 0));
    }

    @Test
    void creativeTabListsTheItemsInTheCodesOrder() {
        TestGame.boot();
        CreativeModeTab tab = ExampleMod.STUFF_AND_ADDITIONS_TAB.get();
        assertEquals("Stuff and Additions", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ExampleMod.SCYTHE.get()));
        // The tab shows the damaged parts, the damaged weapon and the upgrade template before each
        // finished weapon, and ends with the soul items.
        assertEquals(List.of(ExampleMod.DAMAGED_SCYTHE_BLADE, ExampleMod.DAMAGED_SCYTHE, ExampleMod.SCYTHE_UPGRADE_TEMPLATE, ExampleMod.SCYTHE,
                ExampleMod.DAMAGED_ANCHOR_HEAD, ExampleMod.DAMAGED_ANCHOR_HANDLE, ExampleMod.DAMAGED_ANCHOR, ExampleMod.ANCHOR_UPGRADE_TEMPLATE,
                ExampleMod.ANCHOR, ExampleMod.TRAPPED_SOUL, ExampleMod.SOUL_STEEL, ExampleMod.SOUL_BLADE, ExampleMod.INCOMPLETE_SOUL_MOLD,
                ExampleMod.SOUL_MOLD, ExampleMod.SOUL_CAGE).stream().map(DeferredHolder::get).toList(),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void everyItemHasANameAndAModelAndTheCageModelReadsTheFilledProperty() throws Exception {
        TestGame.boot();
        for (DeferredHolder<?, ?> item : ExampleMod.ITEMS.getEntries()) {
            // The item id is the failure message, so a missing translation or model names its
            // item.
            assertTrue(Language.getInstance().has("item.stuff_and_additions." + item.getId().getPath()), item.getId().toString());
            assertNotNull(getClass().getResource("/assets/stuff_and_additions/models/item/" + item.getId().getPath() + ".json"), item.getId().toString());
        }
        assertTrue(Language.getInstance().has("effect.stuff_and_additions.bleed"));
        try (InputStreamReader model = new InputStreamReader(getClass().getResourceAsStream("/assets/stuff_and_additions/models/item/soul_cage.json"))) {
            // Only the first override is read; its predicate must use the same namespaced filled
            // property that the client registers.
            assertTrue(JsonParser.parseReader(model).getAsJsonObject().getAsJsonArray("overrides").get(0).getAsJsonObject()
                    .getAsJsonObject("predicate").has("stuff_and_additions:filled"));
        }
    }
}
