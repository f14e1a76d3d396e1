/*
 * Boots the mod through TestMod.boot and checks what loading left behind: registry entries under
 * the nanonaitors_arsenal namespace, a file on disk for each config, listeners on the Forge event
 * bus, and a loader report that names generated items and the materials file. A second test reads
 * item colours and models from the client instance. Both tests share one booted mod, because boot
 * caches it, so they see the same state and neither changes it.
 */
package com.quavoza.arsenal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class StartTest {
    private static boolean has(IForgeRegistry<?> registry, String path) {
        // Only presence is checked, and every id is built in the mod's nanonaitors_arsenal
        // namespace.
        return registry.containsKey(new ResourceLocation("nanonaitors_arsenal", path));
    }

    @Test
    void theLoadedModRegistersItsPartsAndLoadsItsConfigs() throws Exception {
        ModLoader.LoadedMod mod = TestMod.boot();
        assertTrue(has(ForgeRegistries.ITEMS, "blade_staff_iron") && has(ForgeRegistries.ITEMS, "sun_war_bulwark"));
        // This item comes from the amethyst line of TestMod.MATERIALS, so its entry shows that the
        // materials file was read and turned into registered items.
        assertTrue(has(ForgeRegistries.ITEMS, "ball_and_chain_amethyst"), "custom material weapons");
        assertTrue(has(ForgeRegistries.MOB_EFFECTS, "stunned") && has(ForgeRegistries.MOB_EFFECTS, "armor_fracture"));
        assertTrue(has(ForgeRegistries.SOUND_EVENTS, "claws_slash"));
        assertTrue(has(ForgeRegistries.RECIPE_SERIALIZERS, "tag_smelting") && has(ForgeRegistries.RECIPE_SERIALIZERS, "upgrade"));
        assertTrue(has(ForgeRegistries.ENCHANTMENTS, "luna") && has(ForgeRegistries.ENCHANTMENTS, "long_chain"));
        assertTrue(has(ForgeRegistries.of(Registries.f_279569_), "arsenal"));
        assertTrue(has(ForgeRegistries.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS), "loot_alternatives"));

        List<ModConfig> configs = mod.context().getConfigs();
        // Exactly four configs must be attached to the mod's context, so adding or dropping one
        // breaks this count.
        assertEquals(4, configs.size());
        for (ModConfig config : configs) {
            // Server configs are expected under world/serverconfig in the game folder; every other
            // type is expected directly in the config folder.
            var dir = config.getType() == ModConfig.Type.SERVER
                    ? FMLPaths.GAMEDIR.get().resolve("world/serverconfig") : FMLPaths.CONFIGDIR.get();
            assertTrue(Files.isRegularFile(dir.resolve(config.getFileName())), config.getFileName());
        }
        // The cast gives access to listenerCount on the concrete bus, and each listed event type
        // needs at least one listener registered during loading.
        EventBus forge = (EventBus) MinecraftForge.EVENT_BUS;
        for (var type : List.of(LivingAttackEvent.class, LivingHurtEvent.class, EntityJoinLevelEvent.class,
                TickEvent.PlayerTickEvent.class)) {
            assertTrue(forge.listenerCount(type) > 0, type.getName());
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Auto-flush is on and the same UTF-8 charset decodes the bytes below, so the report text
        // matches what was printed.
        ModLoader.report(mod, new PrintStream(out, true, StandardCharsets.UTF_8));
        String report = out.toString(StandardCharsets.UTF_8);
        assertTrue(report.contains("nanonaitors_arsenal:scimitar_amethyst") && report.contains("scimitar_netherite"));
        assertTrue(report.contains("nanonaitors_arsenal-materials.toml"), report);
    }

    @Test
    void aClientTintsAndSharesTheCustomMaterialModels() {
        TestMod.boot();
        ResourceLocation scimitar = new ResourceLocation("nanonaitors_arsenal", "scimitar_amethyst");
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(scimitar));
        ItemColors colors = Minecraft.m_91087_().getItemColors();
        // Index 0 must give -1 and index 1 must give 0xFF9A5CC6, which is the amethyst line's
        // #9A5CC6 with alpha FF added in front.
        assertEquals(List.of(-1, 0xFF9A5CC6), List.of(colors.m_92676_(stack, 0), colors.m_92676_(stack, 1)));
        ModelManager models = Minecraft.m_91087_().m_91304_();
        BakedModel shared = models.models().get(new ResourceLocation("nanonaitors_arsenal", "item/scimitar_custom"));
        // The == check demands the very same baked object: the amethyst scimitar's inventory model
        // must be the one stored under item/scimitar_custom. The null check stops two missing
        // models from passing.
        assertTrue(shared != null && shared == models.m_119422_(new ModelResourceLocation(scimitar, "inventory")));
    }
}
