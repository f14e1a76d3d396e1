/*
 * Exercises the client side through the shared Minecraft singleton. join puts a new ClientLevel
 * and a LocalPlayer holding an iron weapon into it. serve adds a server player with the same
 * profile, so controls sent from the client reach a running server. Client ticks, input, tooltip,
 * sound and render events are posted on the Forge bus, and drawing is checked through the recorded
 * buffer vertices per render type and the recorded item placements. Because the client is shared,
 * the leave method resets it after each test, and tests that change a client setting put it back
 * in finally.
 */
package com.quavoza.arsenal;

import static com.quavoza.arsenal.config.ArsenalClientConfig.*;
import static com.quavoza.arsenal.item.WeaponKind.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavoza.arsenal.client.AbilityPoseOverride;
import com.quavoza.arsenal.client.ClientControls;
import com.quavoza.arsenal.enchantment.ModEnchantments;
import com.quavoza.arsenal.item.*;
import com.quavoza.arsenal.registry.*;

import java.lang.reflect.*;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.joml.Vector3f;
import org.junit.jupiter.api.*;

class ClientTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private static final KeyMapping ATTACK = MC.f_91066_.f_92096_;
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    /**
     * The client and server players share this profile within a test.
     */
    private static final GameProfile PROFILE = new GameProfile(UUID.randomUUID(), "Me");

    @BeforeAll
    static void boot() {
        TestMod.boot();
    }

    @AfterEach
    void leave() {
        // Runs after every test. The two keys the tests press are released first, then the level
        // and player are cleared before one closing client tick, and the server is stopped last.
        MC.f_91066_.f_92095_.m_7249_(false);
        ATTACK.m_7249_(false);
        MC.f_91073_ = null;
        MC.f_91074_ = null;
        tick();
        ServerLifecycleHooks.handleServerStopped(null);
    }

    /** A running server whose one player, holding the weapon, is the client's. */
    private static ServerPlayer serve(WeaponKind kind) {
        var server = new MinecraftServer();
        var onServer = new ServerPlayer(server, new ServerLevel(server), PROFILE);
        onServer.m_21008_(MAIN, weapon(kind));
        // The player is added to the player list by hand, and handleServerAboutToStart then makes
        // this server the one ServerLifecycleHooks reports.
        server.m_6846_().m_11314_().add(onServer);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        return onServer;
    }

    private static boolean post(Event event) {
        // Forge's post returns true when a handler cancelled the event; attack() passes that
        // result on.
        return MinecraftForge.EVENT_BUS.post(event);
    }

    private static void tick() {
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static ItemStack weapon(WeaponKind kind) {
        return new ItemStack(ModItems.get(kind, WeaponTier.IRON).get());
    }

    private static void join(WeaponKind kind) {
        // The client level and local player are replaced, and the player holds the iron weapon and
        // is added to the level.
        MC.f_91073_ = new ClientLevel();
        MC.f_91074_ = new LocalPlayer(MC.f_91073_, PROFILE);
        MC.f_91074_.m_21008_(MAIN, weapon(kind));
        MC.f_91073_.m_7967_(MC.f_91074_);
    }

    private static boolean attack() {
        // Posts the attack key's interaction for the main hand; true means a handler cancelled the
        // normal attack.
        return post(new InputEvent.InteractionKeyMappingTriggered(ATTACK, MAIN));
    }

    private static List<AbstractWidget> widgets(Screen screen) {
        // Flattens the screen's children and opens each options list into the widgets of its rows,
        // so buttons nested in a list can be found. Every element is cast to a widget.
        return screen.m_6702_().stream().flatMap(c -> c instanceof ContainerObjectSelectionList<?> list
                ? list.m_6702_().stream().flatMap(row -> row.m_6702_().stream()) : Stream.of(c))
                .map(AbstractWidget.class::cast).toList();
    }

    private static AbstractWidget find(Screen screen, String message) {
        // Returns the first widget whose message text equals the label; get throws if none
        // matches.
        return widgets(screen).stream().filter(w -> w.m_6035_().getString().equals(message)).findFirst().get();
    }

    @Test
    void configScreenEditsAndSaves() throws Exception {
        // Opens the screen the mod registers as its config screen, with no parent screen.
        MC.m_91152_(TestMod.boot().context().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(MC, null));
        Screen root = MC.f_91080_;
        try {
            ((Button) find(root, "Looks and Sounds")).m_5691_();
            Screen looks = MC.f_91080_;
            // The first widget on the looks page is the pose toggle, and one click turns it OFF.
            Button poses = (Button) widgets(looks).get(0);
            poses.m_5691_();
            assertEquals("OFF", poses.m_6035_().getString());
            EditBox volume = (EditBox) find(looks, "Volume");
            // Text that is not a number and a number the rule refuses both turn the box red and
            // leave the volume at 1.0. Only 0.5 is stored, and the text colour returns to normal.
            for (String bad : List.of("loud", "3")) {
                volume.m_94144_(bad);
                assertEquals(0xFF5555, volume.textColor);
                assertEquals(1.0, SOUND_VOLUME.get());
            }
            volume.m_94144_("0.5");
            assertEquals(0xE0E0E0, volume.textColor);
            assertEquals(0.5, SOUND_VOLUME.get());
            ((Button) find(looks, "Done")).m_5691_();
            // Done returns to the root screen and writes both edits into the client TOML.
            assertSame(root, MC.f_91080_);
            String toml = Files.readString(FMLPaths.CONFIGDIR.get().resolve("nanonaitors_arsenal-client.toml"));
            assertTrue(toml.contains("weaponPoses = false") && toml.contains("volume = 0.5"), toml);
        } finally {
            // Sets the defaults back and saves them, so OFF and 0.5 do not stay in the file, then
            // closes the screen.
            WEAPON_POSES.set(true);
            SOUND_VOLUME.set(1.0);
            SPEC.save();
            MC.m_91152_(null);
        }
    }

    private static List<String> tooltip(ItemStack stack) {
        // Builds the lines an enchanted stack shows: one name line per enchantment, then whatever
        // the tooltip handlers add, all as plain strings.
        List<Component> lines = new ArrayList<>();
        EnchantmentHelper.m_44831_(stack).forEach((e, level) -> lines.add(e.m_44700_(level)));
        post(new ItemTooltipEvent(stack, null, lines));
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void tooltipsExplainEnchantmentsAndRequiredLevel() throws Exception {
        ItemStack ball = weapon(BALL_AND_CHAIN);
        ball.m_41663_(Enchantments.f_44980_, 2);
        ball.m_41663_(ModEnchantments.LONG_CHAIN.get(), 1);
        List<String> n = tooltip(ball);
        String shove = "  Also shoves back melee attackers you block while spinning it.";
        assertEquals(List.of(shove, "  Longer reach for the spun and thrown ball and the flail.", 4),
                List.of(n.get(1), n.get(3), n.size()));
        Field loaded = ModList.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        var mods = (Set<String>) loaded.get(ModList.get());
        try {
            mods.add("justlevelingfork");
            assertEquals("Requires level 6", tooltip(ball).get(4));
        } finally {
            mods.remove("justlevelingfork");
        }
    }

    private static SoundInstance sound(String namespace, Class<?> type) {
        // A proxy sound of the given interface. It answers m_7904_ with claws_slash in the given
        // namespace, each boolean method with false, and every other method with 0.8F.
        return (SoundInstance) Proxy.newProxyInstance(ClientTest.class.getClassLoader(), new Class<?>[] {type},
                (p, m, a) -> m.getName().equals("m_7904_") ? new ResourceLocation(namespace, "claws_slash")
                        : m.getReturnType() == boolean.class ? (Object) false : 0.8F);
    }

    private static SoundInstance play(SoundInstance sound) {
        // Returns the sound the event carries after the handlers have run, which may be a
        // replacement or null.
        PlaySoundEvent event = new PlaySoundEvent(sound);
        post(event);
        return event.getSound();
    }

    @Test
    void soundVolumeScalesModSounds() {
        // The mod's namespace is read from the registered claws sound.
        String arsenal = ModSounds.CLAWS_SLASH.get().m_11660_().m_135827_();
        SoundInstance claws = sound(arsenal, SoundInstance.class);
        SoundInstance other = sound("minecraft", SoundInstance.class);
        // The engine ticks and stops a tickable sound by the instance it holds: it is not swapped.
        SoundInstance moving = sound(arsenal, TickableSoundInstance.class);
        try {
            SOUND_VOLUME.set(0.5);
            // At half volume, a mod sound reporting 0.8 comes back at 0.4. A sound from another
            // namespace comes back as the very same object, and at volume 0 the mod sound is
            // dropped.
            assertEquals(0.4F, play(claws).m_7769_(), 1e-6);
            assertSame(other, play(other));
            assertSame(moving, play(moving));
            SOUND_VOLUME.set(0.0);
            assertNull(play(claws));
        } finally {
            SOUND_VOLUME.set(1.0);
        }
    }

    private static List<String> render() {
        // Clears the buffers' record and posts the after-particles stage with a camera at the
        // origin. It fails if any render type got no vertices, and it returns the names of the
        // types drawn into, in the record's key order.
        var buffers = MC.m_91269_().m_110104_();
        buffers.drawn.clear();
        post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), 0.0F,
                new Camera(Vec3.f_82478_, 0.0F, 0.0F)));
        buffers.drawn.values().forEach(v -> assertFalse(v.isEmpty()));
        return buffers.drawn.keySet().stream().map(String::valueOf).toList();
    }

    @Test
    void spinningFlailDrawsItsTrail() {
        // With the use key up the flail draws nothing. Holding the key over one tick makes the
        // frame draw the trail type and then the chain type.
        join(FLAIL);
        tick();
        assertEquals(List.of(), render());
        MC.f_91066_.f_92095_.m_7249_(true);
        tick();
        assertEquals(List.of("nanonaitors_arsenal_flail_trail", "nanonaitors_arsenal_chain"), render());
    }

    /** The items drawn in a frame, and the chain vertices into {@code chain}. */
    private static List<ItemRenderer.Drawn> parts(List<BufferBuilder.Vertex> chain) {
        // Clears only the item renderer's record before drawing. Chain vertices are appended to
        // the caller's list, so a reused list keeps those from earlier frames.
        MC.m_91291_().drawn.clear();
        render();
        MC.m_91269_().m_110104_().drawn.forEach((type, v) -> {
            if (type.toString().equals("nanonaitors_arsenal_chain")) chain.addAll(v);
        });
        return List.copyOf(MC.m_91291_().drawn);
    }

    @Test
    void spunBallWithItsChainAndSpunFlailDrawWhereTheySpin() {
        join(BALL_AND_CHAIN);
        List<BufferBuilder.Vertex> chain = new ArrayList<>();
        // Before the ball is used, no item is drawn.
        assertEquals(List.of(), parts(chain));
        MC.f_91074_.m_6672_(MAIN);
        var parts = parts(chain);
        // Using the ball draws exactly one item, the iron tier's model-only ball.
        assertEquals(1, parts.size());
        assertSame(ModItems.BALL_VISUALS.get(WeaponTier.IRON).get(), parts.get(0).stack().m_41720_());
        // Spin angle 0 at the spin's reach, 2.5, at the waist.
        assertEquals(new Vector3f(2.5F, 1.25F, 0), parts.get(0).at());
        // The chain has eight vertices, and their x runs from 0 to 2.5.
        assertEquals(8, chain.size());
        // A realistic chain: dark iron, from the hand to the ball.
        chain.forEach(v -> assertEquals(0xFF6C6C6C, v.argb()));
        var x = chain.stream().mapToDouble(v -> v.at().x).summaryStatistics();
        assertEquals(List.of(0.0, 2.5), List.of(x.getMin(), x.getMax()));
        // After switching to the flail with the use key held, the frame draws the far trail copy,
        // the near copy and the head, in that order, so parts.get(2) is the head.
        MC.f_91074_.m_5810_();
        MC.f_91074_.m_21008_(MAIN, weapon(FLAIL));
        MC.f_91066_.f_92095_.m_7249_(true);
        tick();
        parts = parts(chain);
        assertEquals(List.of(ModItems.FLAIL_SPIKE_TRAIL_FAR, ModItems.FLAIL_SPIKE_TRAIL_NEAR, ModItems.FLAIL_SPIKE_VISUALS)
                .stream().map(m -> m.get(WeaponTier.IRON).get()).toList(), parts.stream().map(d -> d.stack().m_41720_()).toList());
        // The head at angle 0 and the flail's reach, 3, on the ribbon's height; the copies behind.
        assertEquals(new Vector3f(3, 1.05F, 0), parts.get(2).at());
        // The list still holds the ball frame's 8 vertices, so 16 means the flail's chain added 8.
        assertEquals(16, chain.size());
        // Each trail copy lies 3 from the vertical axis, like the head, but with z above 0.1 where
        // the head's z is 0.
        for (var copy : parts.subList(0, 2)) {
            assertEquals(3, Math.hypot(copy.at().x, copy.at().z), 1e-5);
            assertTrue(copy.at().z > 0.1);
        }
    }

    @Test
    void clawSwingDrawsItsTrail() {
        join(CLAWS);
        assertEquals(List.of(), render());
        // A claw attack is not cancelled. Two client level ticks later the frame draws into one
        // render type, the one RenderType.m_110502_ returns.
        assertFalse(attack());
        MC.f_91073_.tick();
        MC.f_91073_.tick();
        assertEquals(List.of(RenderType.m_110502_().toString()), render());
    }

    private static float property(String id) {
        ItemStack stack = MC.f_91074_.m_21205_();
        // Reads the mod's item property with this id for the held stack, with the client level and
        // player and a final argument of 0.
        return ItemProperties.m_117829_(stack.m_41720_(), new ResourceLocation("nanonaitors_arsenal", id))
                .m_142187_(stack, MC.f_91073_, MC.f_91074_, 0);
    }

    @Test
    void bladeStaffProperties() {
        join(BLADE_STAFF);
        // active goes from 0 to 1 once the staff is used. posed follows the weapon-poses setting
        // and reads 0 while that setting is off.
        assertEquals(0.0F, property("active"));
        MC.f_91074_.m_6672_(MAIN);
        assertEquals(1.0F, property("active"));
        assertEquals(1.0F, property("posed"));
        try {
            WEAPON_POSES.set(false);
            assertEquals(0.0F, property("posed"));
        } finally {
            WEAPON_POSES.set(true);
        }
    }

    @Test
    void attackKeyChargesMorningStarOnServer() {
        var onServer = serve(MORNING_STAR);
        join(MORNING_STAR);
        // The attack key is cancelled for a morning star. Held over one client tick, it has the
        // server player using the item and sets the client charging flag, and releasing the key
        // clears both.
        assertTrue(attack());
        ATTACK.m_7249_(true);
        tick();
        assertTrue(onServer.m_6117_() && ClientControls.morningStarCharging());
        ATTACK.m_7249_(false);
        tick();
        assertFalse(onServer.m_6117_() || ClientControls.morningStarCharging());
    }

    @Test
    void aRamChargeThatRunsItsTimeEndsOnTheClientToo() {
        var onServer = serve(BATTERING_RAM);
        join(BATTERING_RAM);
        // The use key held over one client tick starts the ram charge. Then 41 ticks of the server
        // player alone end it, and ramActive reads false without another client tick.
        MC.f_91066_.f_92095_.m_7249_(true);
        tick();
        assertTrue(ClientControls.ramActive());
        for (int i = 0; i < 41; i++) {
            onServer.m_9236_().tick();
            post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, onServer));
        }
        assertFalse(ClientControls.ramActive());
    }

    @Test
    void guardedScimitarsShowTheBashWhenItIsSent() {
        // Two scimitars with the main one in use. After one client tick, AbilityPoseOverride sets
        // f_104203_ on f_102811_ to -1.7, and holding attack for one tick changes it to -0.6.
        join(SCIMITAR);
        MC.f_91074_.m_21008_(InteractionHand.OFF_HAND, weapon(SCIMITAR));
        MC.f_91074_.m_6672_(MAIN);
        var model = new HumanoidModel<>();
        tick();
        AbilityPoseOverride.apply(model, MC.f_91074_, 0);
        assertEquals(-1.7F, model.f_102811_.f_104203_);
        ATTACK.m_7249_(true);
        tick();
        AbilityPoseOverride.apply(model, MC.f_91074_, 0);
        assertEquals(-0.6F, model.f_102811_.f_104203_);
    }

    @Test
    void theArmourFractureIconShips() {
        // Only checks that the icon is on the test classpath under the mod's mob_effect textures.
        assertNotNull(ClientTest.class.getResource("/assets/nanonaitors_arsenal/textures/mob_effect/armor_fracture.png"));
    }
}
