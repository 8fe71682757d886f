/*
 * Entry point of the mod: declares deferred registers for items, mob effects and creative tabs,
 * fills them with the mod's items, the bleed effect and one creative tab, and hands them and the
 * entity register to the mod event bus when the constructor runs. The static holders are only
 * declarations until then; their suppliers run later when the registry events fire, so get() on a
 * holder is only valid after registration. Weapon stats are built as attribute-modifier sets from
 * vanilla sword tiers and passed into item properties, and the tab lists the items grouped as
 * scythe, anchor and soul items.
 */
package com.example.examplemod;

import com.example.examplemod.effect.BleedEffect;
import com.example.examplemod.item.AnchorItem;
import com.example.examplemod.item.ScytheItem;
import com.example.examplemod.item.SoulBladeItem;
import com.example.examplemod.item.SoulCageItem;
import com.example.examplemod.registry.ModEntities;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "stuff_and_additions";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Registered on MOB_EFFECTS, so the effect exists only after that register is attached in the
     * constructor.
     */
    public static final DeferredHolder<MobEffect, BleedEffect> BLEED = MOB_EFFECTS.register("bleed", BleedEffect::new);

    // Full scythe: netherite sword stats plus 0.5 extra reach
    public static final ItemAttributeModifiers SCYTHE_ATTRIBUTES = SwordItem.createAttributes(Tiers.NETHERITE, 5, -2.4f)
            .withModifierAdded(Attributes.ENTITY_INTERACTION_RANGE,
                    new AttributeModifier(
                            ResourceLocation.fromNamespaceAndPath(MODID, "scythe_reach"),
                            0.5, AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND);

    /**
     * createAttributes adds the tier's damage bonus to the given value, so 11 plus netherite's 4
     * gives a 15 damage modifier; -3.0 on the player's base attack speed of 4.0 leaves 1.0 attack
     * per second, slower than the scythe's 1.6.
     */
    public static final ItemAttributeModifiers ANCHOR_ATTRIBUTES = SwordItem.createAttributes(Tiers.NETHERITE, 11, -3.0f);

    // Damaged scythe: iron sword stats plus 0.5 extra reach
    public static final ItemAttributeModifiers DAMAGED_SCYTHE_ATTRIBUTES = SwordItem.createAttributes(Tiers.IRON, 3, -2.4f)
            .withModifierAdded(Attributes.ENTITY_INTERACTION_RANGE,
                    new AttributeModifier(
                            ResourceLocation.fromNamespaceAndPath(MODID, "damaged_scythe_reach"),
                            0.5, AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND);

    /**
     * Same slow -3.0 speed as the full anchor, but 8 plus iron's 2 gives a 10 damage modifier
     * instead of 15.
     */
    public static final ItemAttributeModifiers DAMAGED_ANCHOR_ATTRIBUTES = SwordItem.createAttributes(Tiers.IRON, 8, -3.0f);

    /**
     * Only 1 added to diamond's bonus of 3, but -1.75 on the base 4.0 gives 2.25 attacks per
     * second, the fastest weapon here.
     */
    public static final ItemAttributeModifiers SOUL_BLADE_ATTRIBUTES = SwordItem.createAttributes(Tiers.DIAMOND, 1, -1.75f);

    // Full tools
    public static final DeferredItem<Item> SCYTHE = ITEMS.register("scythe",
            () -> new ScytheItem(new Item.Properties().rarity(Rarity.EPIC).attributes(SCYTHE_ATTRIBUTES)));
    /**
     * The full scythe and anchor use the one-argument constructors, while the damaged versions
     * pass an iron tier and diamonds as extra arguments.
     */
    public static final DeferredItem<Item> ANCHOR = ITEMS.register("anchor",
            () -> new AnchorItem(new Item.Properties().rarity(Rarity.EPIC).attributes(ANCHOR_ATTRIBUTES)));

    // Scythe chain
    public static final DeferredItem<Item> DAMAGED_SCYTHE = ITEMS.register("damaged_scythe",
            () -> new ScytheItem(Tiers.IRON, Items.DIAMOND, new Item.Properties()
                    .rarity(Rarity.UNCOMMON)
                    .attributes(DAMAGED_SCYTHE_ATTRIBUTES)));
    /**
     * Plain items with no behaviour or attributes of their own; only rarity is set.
     */
    public static final DeferredItem<Item> DAMAGED_SCYTHE_BLADE = ITEMS.register("damaged_scythe_blade",
            () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    /**
     * Marked RARE, above the UNCOMMON damaged parts it sits beside.
     */
    public static final DeferredItem<Item> SCYTHE_UPGRADE_TEMPLATE = ITEMS.register("scythe_upgrade_template",
            () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    // Anchor chain
    public static final DeferredItem<Item> DAMAGED_ANCHOR = ITEMS.register("damaged_anchor",
            () -> new AnchorItem(Tiers.IRON, Items.DIAMOND, new Item.Properties()
                    .rarity(Rarity.UNCOMMON)
                    .attributes(DAMAGED_ANCHOR_ATTRIBUTES)));
    /**
     * Like the scythe blade, the anchor head and handle are plain UNCOMMON items.
     */
    public static final DeferredItem<Item> DAMAGED_ANCHOR_HEAD = ITEMS.register("damaged_anchor_head",
            () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<Item> DAMAGED_ANCHOR_HANDLE = ITEMS.register("damaged_anchor_handle",
            () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<Item> ANCHOR_UPGRADE_TEMPLATE = ITEMS.register("anchor_upgrade_template",
            () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    // Soul items
    public static final DeferredItem<Item> TRAPPED_SOUL = ITEMS.register("trapped_soul",
            () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    /**
     * Stacks normally, unlike the trapped soul above, which is limited to one per stack.
     */
    public static final DeferredItem<Item> SOUL_STEEL = ITEMS.register("soul_steel",
            () -> new Item(new Item.Properties().rarity(Rarity.RARE)));
    /**
     * Receives the SOUL_STEEL holder itself rather than an Item; the supplier runs during item
     * registration, when both come from the same ITEMS register.
     */
    public static final DeferredItem<Item> SOUL_BLADE = ITEMS.register("soul_blade",
            () -> new SoulBladeItem(SOUL_STEEL, new Item.Properties().rarity(Rarity.RARE).attributes(SOUL_BLADE_ATTRIBUTES)));

    // Soul mold chain
    public static final DeferredItem<Item> INCOMPLETE_SOUL_MOLD = ITEMS.register("incomplete_soul_mold",
            () -> new Item(new Item.Properties().rarity(Rarity.RARE)));
    /**
     * The complete mold keeps the same RARE rarity as the incomplete one.
     */
    public static final DeferredItem<Item> SOUL_MOLD = ITEMS.register("soul_mold",
            () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    /**
     * Limited to one per stack so each cage keeps its own contents; the client model reads the
     * filled state from each stack.
     */
    public static final DeferredItem<Item> SOUL_CAGE = ITEMS.register("soul_cage",
            () -> new SoulCageItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));

    /**
     * The icon is a supplier, so SCYTHE.get() runs only when the tab icon is built, after items
     * are registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> STUFF_AND_ADDITIONS_TAB = CREATIVE_MODE_TABS.register("stuff_and_additions", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.stuff_and_additions"))
            .icon(() -> new ItemStack(SCYTHE.get()))
            .displayItems((parameters, output) -> {
                // The order of these accept calls is the order the items appear in the tab.
                output.accept(DAMAGED_SCYTHE_BLADE.get());
                output.accept(DAMAGED_SCYTHE.get());
                output.accept(SCYTHE_UPGRADE_TEMPLATE.get());
                output.accept(SCYTHE.get());
                output.accept(DAMAGED_ANCHOR_HEAD.get());
                output.accept(DAMAGED_ANCHOR_HANDLE.get());
                output.accept(DAMAGED_ANCHOR.get());
                output.accept(ANCHOR_UPGRADE_TEMPLATE.get());
                output.accept(ANCHOR.get());
                output.accept(TRAPPED_SOUL.get());
                output.accept(SOUL_STEEL.get());
                output.accept(SOUL_BLADE.get());
                output.accept(INCOMPLETE_SOUL_MOLD.get());
                output.accept(SOUL_MOLD.get());
                output.accept(SOUL_CAGE.get());
            }).build());

    /**
     * The loader passes in the mod bus; each deferred register must be attached here, during
     * construction, or its entries are never registered and any get() on them fails.
     */
    public ExampleMod(IEventBus modEventBus, ModContainer modContainer) {
        ITEMS.register(modEventBus);
        MOB_EFFECTS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        // Entity types live in their own register class, attached to the same bus.
        ModEntities.register(modEventBus);
        LOGGER.info("Stuff and Additions has loaded!");
    }
}
