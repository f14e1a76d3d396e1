/*
 * Builds a nested settings menu over Forge config specs and lets the player edit values in place.
 * Layout assembles a tree of Page records whose entries are Option records or further Pages, and
 * each screen shows one Page, turning every entry into a Row inside an Options scrolling list. A
 * Row either opens a sub-page as a new screen with the current one as parent, or binds a toggle
 * button or text box that writes into the config value whenever the input is valid. Closing a page
 * saves the specs of its options and returns to the parent screen.
 */
package com.quavoza.arsenal.client;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.quavoza.arsenal.compat.LevelRequirements;
import com.quavoza.arsenal.config.ArsenalClientConfig;
import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.config.CustomMaterials;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * The settings screen. Options are grouped into pages; numbers and lists are
 * edited in place, true/false options toggle, and each one shows its
 * description on hover.
 */
final class ArsenalConfigScreen extends Screen {
    /**
     * Screen shown again when this page closes; for a sub-page this is the page that opened it.
     */
    private final Screen parent;
    private final Page page;
    /**
     * Assigned in m_7856_, so m_86600_ and m_88315_ rely on that having run first.
     */
    private Options list;

    /** One settings page: a title, a one-line hint, and its entries (options or sub-pages). */
    private record Page(Component title, String hint, List<Object> entries) {
    }

    /** One config value, found by its path in a spec. */
    private record Option(ForgeConfigSpec spec, String path, Component label) {
        /**
         * The same dotted path looks up both the value and its rule, so both must come from the
         * one spec held here.
         */
        ForgeConfigSpec.ConfigValue<Object> value() {
            return (ForgeConfigSpec.ConfigValue<Object>) spec.getValues().get(path);
        }

        /**
         * Rule holding the default, the comment and the test used to validate typed input.
         */
        ForgeConfigSpec.ValueSpec rule() {
            return (ForgeConfigSpec.ValueSpec) spec.getSpec().get(path);
        }
    }

    /**
     * Scrolling list of this page's rows, laid out between the header text and the Done button.
     */
    private final class Options extends ContainerObjectSelectionList<Row> {
        Options(Minecraft minecraft) {
            // The two 34 offsets keep rows clear of the title and hint drawn at y 8 and 20 and of
            // the Done button placed 27 above the bottom; each row is 24 high.
            super(minecraft, ArsenalConfigScreen.this.f_96543_, ArsenalConfigScreen.this.f_96544_, 34, ArsenalConfigScreen.this.f_96544_ - 34, 24);
            // Rows are added in page order, so the order of entries built in Layout is the order
            // on screen.
            for (Object entry : page.entries) {
                m_7085_(new Row(entry));
            }
        }

        @Override
        public int m_5759_() {
            // Row width is capped at 400 and otherwise leaves 20 on each side: with f_93388_ at
            // 300 this gives 260, at 1000 it gives 400.
            return Math.min(400, f_93388_ - 40);
        }

        @Override
        protected int m_5756_() {
            // Puts the scrollbar 8 past the right edge of the centred rows: with f_93388_ 300 and
            // row width 260, 150 + 130 + 8 = 288.
            return f_93388_ / 2 + m_5759_() / 2 + 8;
        }

        /** The row whose label is under the mouse, for showing its description. */
        Row hovered(int mouseX, int mouseY) {
            Row row = m_5953_(mouseX, mouseY) ? m_93412_(mouseX, mouseY) : null;
            // Hover only counts left of the widget, over the label column, so pointing at the
            // toggle or text box shows no description; sub-page rows can pass this too, but their
            // hint is empty so nothing is shown.
            return row != null && mouseX < row.widget.m_252754_() ? row : null;
        }
    }

    /** One settings row: a label, a widget, and a reset button; or a button that opens a sub-page. */
    private final class Row extends ContainerObjectSelectionList.Entry<Row> {
        /**
         * Null for sub-page rows; render only draws it on rows that have a reset button.
         */
        final Component label;
        /**
         * Description shown on hover; empty for sub-page rows, which carry their hint as a button
         * tooltip instead.
         */
        final Component hint;
        final AbstractWidget widget;
        /**
         * Null exactly when the row opens a sub-page; render, m_6702_ and m_142437_ branch on
         * this.
         */
        private final Button reset;
        /**
         * Not final because sub-page rows return before setting it; refresh checks it for null.
         */
        private BooleanSupplier isDefault;

        Row(Object entry) {
            // A sub-page entry becomes one 240 wide button that opens that page as a new screen
            // with this screen as parent, so closing it comes back here.
            if (entry instanceof Page sub) {
                label = null;
                hint = Component.m_237119_();
                widget = Button.m_253074_(sub.title,
                        button -> ArsenalConfigScreen.this.f_96541_.m_91152_(new ArsenalConfigScreen(ArsenalConfigScreen.this, sub)))
                        .m_257505_(sub.hint.isEmpty() ? null : Tooltip.m_257550_(Component.m_237113_(sub.hint)))
                        .m_252987_(0, 0, 240, 20).m_253136_();
                reset = null;
                return;
            }
            // Anything that is not a Page is taken to be an Option.
            Option option = (Option) entry;
            ForgeConfigSpec.ConfigValue<Object> value = option.value();
            ForgeConfigSpec.ValueSpec rule = option.rule();
            label = option.label;
            // A rule without a comment gets an empty hint, which suppresses the hover description.
            String comment = rule.getComment() == null ? "" : rule.getComment();
            // The default's type decides how the row edits the value; list options get a note on
            // the separator that parse and text use.
            hint = Component.m_237113_(rule.getDefault() instanceof List ? comment + "\nSeparate entries with ;" : comment);
            // Booleans get a toggle 110 wide, matching the slot render reserves left of the reset
            // button.
            if (rule.getDefault() instanceof Boolean) {
                widget = Button.m_253074_(onOff(value.get()), button -> {
                    // Flips the live value at once; it is only written to disk when the page
                    // closes.
                    value.set(!(Boolean) value.get());
                    button.m_93666_(onOff(value.get()));
                    refresh();
                }).m_252987_(0, 0, 110, 20).m_253136_();
            } else {
                // Every other type is edited as text; the 108 by 18 box is shifted 1 right and 1
                // down in render to sit inside the 110 by 20 slot.
                EditBox box = new EditBox(ArsenalConfigScreen.this.f_96547_, 0, 0, 108, 18, label);
                // Raises the length limit so long lists fit; text past 4096 characters is cut.
                box.m_94199_(4096);
                // Filled before the responder is attached, so loading the current value does not
                // run validation or write anything.
                box.m_94144_(text(value.get()));
                box.m_94198_();
                box.m_94151_(typed -> {
                    // Each keystroke is parsed against the default's type and then checked by the
                    // rule, so for an Integer rule with a range an out-of-range number is
                    // rejected.
                    Object parsed = parse(typed, rule.getDefault());
                    boolean valid = parsed != null && rule.test(parsed);
                    // Invalid text turns red and the stored value stays at its last valid state,
                    // so half-typed input never reaches the config.
                    box.m_94202_(valid ? 0xE0E0E0 : 0xFF5555);
                    if (valid) {
                        value.set(parsed);
                    }
                    refresh();
                });
                widget = box;
            }
            // Reset writes the default and rewrites the widget's text or on/off label to match.
            reset = Button.m_253074_(Component.m_237115_("controls.reset"), button -> {
                value.set(rule.getDefault());
                if (widget instanceof EditBox box) {
                    box.m_94144_(text(rule.getDefault()));
                } else {
                    // Only toggle buttons reach here, since sub-page rows have no reset.
                    widget.m_93666_(onOff(rule.getDefault()));
                }
                refresh();
            }).m_252987_(0, 0, 44, 20).m_253136_();
            // Compares the displayed text rather than the objects, so lists with equal entries and
            // numbers printed alike count as default.
            isDefault = () -> text(value.get()).equals(text(rule.getDefault()));
            // Sets the reset button's starting state for the value as loaded.
            refresh();
        }

        /** Reset is only clickable while the value differs from its default. */
        private void refresh() {
            // Sub-page rows have neither, so this does nothing for them.
            if (reset != null && isDefault != null) {
                // Reset is disabled, not hidden, while the value equals its default.
                reset.f_93623_ = !isDefault.getAsBoolean();
            }
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                             int mouseX, int mouseY, boolean hovered, float partialTick) {
            if (reset == null) {
                // Sub-page buttons are centred in the row.
                widget.m_264152_(left + (width - widget.m_5711_()) / 2, top);
            } else {
                // Right to left: reset 44 wide at the edge, a 4 gap, then the 110 slot for the
                // editor; the label gets what is left.
                reset.m_264152_(left + width - 44, top);
                widget.m_264152_(left + width - 44 - 4 - 110 + (widget instanceof EditBox ? 1 : 0),
                        top + (widget instanceof EditBox ? 1 : 0));
                int y = top + 2;
                // The label wraps into the space left of the editor minus an 8 gap: a 260 wide row
                // leaves 260 - 44 - 4 - 110 - 8 = 94 pixels.
                List<FormattedCharSequence> lines = ArsenalConfigScreen.this.f_96547_.m_92923_(label, width - 44 - 4 - 110 - 8);
                // A single line is centred in the 24 high row at top + 6; two lines start at top +
                // 2, 10 apart.
                if (lines.size() == 1) {
                    y = top + 6;
                }
                // At most two lines are drawn; further wrapped text is dropped.
                for (int i = 0; i < Math.min(2, lines.size()); i++) {
                    graphics.m_280648_(ArsenalConfigScreen.this.f_96547_, lines.get(i), left, y + i * 10, 0xFFFFFF);
                }
                reset.m_88315_(graphics, mouseX, mouseY, partialTick);
            }
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Only the interactive widgets receive input; the label is painted, not a child.
            return reset == null ? List.of(widget) : List.of(widget, reset);
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            // Narration covers the same widgets as input.
            return reset == null ? List.of(widget) : List.of(widget, reset);
        }
    }

    /** Registers the screen as the mod's config screen. */
    static void register() {
        // The factory ignores the Minecraft argument and builds a fresh root page every time it is
        // called.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> open(parent)));
    }

    /** Opens the settings screen with {@code parent} behind it. */
    static Screen open(Screen parent) {
        // Layout is rebuilt on every open, so its record of placed paths starts empty and the
        // optional page condition is checked again.
        return new ArsenalConfigScreen(parent, new Layout().root());
    }

    /**
     * Private: pages come from open or from a sub-page row, which passes its own screen as parent.
     */
    private ArsenalConfigScreen(Screen parent, Page page) {
        super(page.title);
        this.parent = parent;
        this.page = page;
    }

    @Override
    protected void m_7856_() {
        // Rows are built here from the current config values, so their widgets reflect what the
        // config holds when this runs.
        list = m_142416_(new Options(f_96541_));
        // Done closes the page, saving the options on it.
        m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ - 27, 200, 20).m_253136_());
    }

    @Override
    public void m_86600_() {
        // Forwards the screen tick to every text box in the list.
        for (Row row : list.m_6702_()) {
            if (row.widget instanceof EditBox box) {
                box.m_94120_();
            }
        }
    }

    @Override
    public void m_7379_() {
        // Only Option entries are saved; sub-pages save their own options when they close, and
        // several options of one spec save it more than once.
        for (Object entry : page.entries) {
            if (entry instanceof Option option) {
                // Saving a spec writes its whole config, not only the values shown on this page.
                option.spec.save();
            }
        }
        // Returns only after saving; closing a sub-page reopens the page that opened it.
        f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Title and grey page hint are drawn centred above the list, at y 8 and 20.
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFF);
        graphics.m_280653_(f_96547_, Component.m_237113_(page.hint).m_130940_(ChatFormatting.GRAY),
                f_96543_ / 2, 20, 0xFFFFFF);
        // Tooltip-like hint: the row's rule comment appears while its label is hovered.
        Row row = list.hovered(mouseX, mouseY);
        // Rows with an empty description show no tooltip.
        if (row != null && !row.hint.getString().isEmpty()) {
            m_257959_(Tooltip.m_257868_(f_96541_, row.hint));
        }
    }

    /**
     * Expects a Boolean; shows the shared on/off wording in green for true and red for false.
     */
    private static Component onOff(Object value) {
        return (((Boolean) value) ? CommonComponents.f_130653_ : CommonComponents.f_130654_).m_6881_()
                .m_130940_(((Boolean) value) ? ChatFormatting.GREEN : ChatFormatting.RED);
    }

    /** Lists are shown as entries separated by "; ". */
    private static String text(Object value) {
        // A list of 1.0 and 2.5 shows as "1.0; 2.5"; parse splits on ; and trims, so edited text
        // reads back as the same entries.
        return value instanceof List<?> entries
                ? entries.stream().map(String::valueOf).collect(Collectors.joining("; ")) : String.valueOf(value);
    }

    /** Reads typed text as the same kind of value as {@code like}; null if it is not a valid number. */
    private static Object parse(String typed, Object like) {
        try {
            // The default's type, not the typed text, picks the parser: "5" for an Integer default
            // gives 5, while "5.0" fails and returns null.
            if (like instanceof Integer) {
                return Integer.valueOf(typed.trim());
            }
            if (like instanceof Double) {
                return Double.valueOf(typed.trim());
            }
            // Any other non-list type, such as a String, is passed on unchanged for the rule to
            // judge.
            if (!(like instanceof List<?> entries)) {
                return typed;
            }
            // Whether list items are numbers is judged from the default's first item; an empty
            // default list makes every item a string.
            boolean numbers = !entries.isEmpty() && entries.get(0) instanceof Number;
            List<Object> parsed = new ArrayList<>();
            for (String part : typed.split(";")) {
                // Blank pieces are skipped, so "a;;b; " gives [a, b] and empty text gives an empty
                // list.
                if (!part.isBlank()) {
                    parsed.add(numbers ? Double.valueOf(part.trim()) : part.trim());
                }
            }
            return parsed;
        } catch (NumberFormatException invalid) {
            // Null marks the text as invalid for the responder.
            return null;
        }
    }

    /** Builds the page tree; options not placed on a named page end up on "Other". */
    private static final class Layout {
        /**
         * Paths given an explicit place, recorded as options are created; rest reads it, so every
         * explicit page must be built before rest(ArsenalConfig.SPEC).
         */
        private final List<String> placed = new ArrayList<>();

        Page root() {
            // The explicit pages are built first so their paths are recorded before any catch-all
            // page collects what is left.
            List<Object> pages = new ArrayList<>(List.of(page("Weapons",
                    "Each weapon's damage, attack speed and own options.",
                    weapon("morning_star", "Morning Star",
                            options("morningStar.fullChargeSeconds", "morningStar.aimedSmash"), "morningStarFracture",
                            "morningStarStun", "livingMorningStar"),
                    weapon("scimitar", "Scimitars",
                            options("scimitars.counterMultiplier", "scimitars.counterWindowSeconds"), "scimitarHitExtra"),
                    weapon("blade_staff", "Blade Staff", List.of(), "bladeStaffReflect"),
                    weapon("claws", "Claws", List.of(), "livingClaws"),
                    weapon("flail", "Flail", List.of(option("reach.flail", "Reach in blocks")), "livingFlail"),
                    weapon("battering_ram", "Battering Ram", options("batteringRam.breakBlocks")),
                    weapon("ball_and_chain", "Ball and Chain",
                            List.of(option("ballAndChain.spinBlocks", "Spinning blocks attacks"),
                                    option("reach.ballWindup", "Spin reach in blocks"),
                                    option("reach.ballThrowPerCharge", "Throw reach per charge")), "ballPlayerFracture",
                            "livingBallAndChain")),
                    page("Shields", "The Tartsy Shield and the Sun-War Bulwark.",
                            option("weapons.tartsy_shield", "Tartsy Shield can be crafted"),
                            option("weapons.sun_war_bulwark", "Sun-War Bulwark can be crafted"),
                            option("effects.tartsyDash", "Tartsy Shield dash effects"),
                            option("compatibility.allowShieldEnchantments", "Allow other mods' shield enchantments")),
                    enchantments(),
                    page("Material Effects and Stun", "Effects from a weapon's material, and what cannot be stunned.",
                            option("compatibility.matchingArmorBonuses", "Gold and Silver armor set bonuses"),
                            option("effects.venomHit", "Venom weapon effects"),
                            option("effects.icedDragonboneHit", "Iced Dragonbone effects"),
                            option("compatibility.electricChainLightning", "Electric Dragonbone chain lightning"),
                            option("compatibility.chainLightningRange", "Chain lightning range"),
                            option("compatibility.chainLightningDamage", "Chain lightning damage"),
                            option("compatibility.livingEvolutionHealth", "Health a Living weapon needs to evolve"),
                            option("compatibility.parasiteMods", "Mods that count as parasites"),
                            option("compatibility.stunnedEntityBlacklist", "Mobs that cannot be stunned"))));
            // All client options go on one page; no filtering applies because this is not the main
            // spec.
            pages.add(new Page(name("Looks and Sounds"), "Only change your own game.", rest(ArsenalClientConfig.SPEC)));
            pages.add(page("Loot and Mobs", "How Arsenal weapons appear in the world.",
                    options("worldEquipment.lootIntegration", "worldEquipment.lootReplacementChance",
                            "worldEquipment.mobEquipment", "worldEquipment.mobReplacementChance").toArray()));
            // Every value of the custom materials spec is listed on this page.
            pages.add(new Page(name("Custom Materials"), "Your own weapon materials, up to 8. Restart after changes.",
                    rest(CustomMaterials.SPEC)));
            // This page is added only when its spec is loaded and the client check also passes.
            if (LevelRequirements.SPEC.isLoaded() && Minecraft.m_91087_().m_91091_()) {
                pages.add(new Page(name("Level Requirements"), "Only with Just Leveling installed. Saved per world.",
                        rest(LevelRequirements.SPEC)));
            }
            // Must run last: it picks up the main-config values that no earlier call placed.
            List<Object> other = rest(ArsenalConfig.SPEC);
            // The Other page is left out entirely when every value already has a place.
            if (!other.isEmpty()) {
                pages.add(new Page(name("Other"), "", other));
            }
            // The root is a page of pages, so the first screen shows only sub-page buttons.
            return new Page(Component.m_237113_("Examplor's Arsenal"),
                    "On a server, the server's own settings apply.", pages);
        }

        private Page enchantments() {
            List<Object> entries = new ArrayList<>(List.of(option("enchantments.enabled", "Arsenal enchantments"),
                    option("enchantments.longChainMaxLevel", "Long Chain highest level"),
                    option("enchantments.rotationForceMaxLevel", "Rotation Force highest level")));
            List<Object> switches = new ArrayList<>();
            // One on/off option per key of ArsenalConfig.ENCHANTMENTS, in that map's iteration
            // order, each labelled from its key.
            for (String id : ArsenalConfig.ENCHANTMENTS.keySet()) {
                switches.add(option("enchantments." + id));
            }
            entries.add(new Page(name("Turn Enchantments On or Off"), "", switches));
            return new Page(name("Enchantments"), "On or off, and how high they go.", entries);
        }

        /**
         * A weapon page holds crafting, damage and attack speed under paths keyed by id, then the
         * weapon's own options, then a Hit Effects sub-page from the given keys plus the id-based
         * Extra option: id claws with livingClaws gives effects.livingClaws and
         * effects.clawsExtra.
         */
        private Page weapon(String id, String title, List<Object> own, String... effects) {
            List<Object> entries = new ArrayList<>(List.of(option("weapons." + id, "Can be crafted"),
                    option("weapons.damageMultiplier." + id, "Damage multiplier"),
                    option("weapons.attackSpeedMultiplier." + id, "Attack speed multiplier")));
            entries.addAll(own);
            List<Object> hits = new ArrayList<>();
            for (String effect : effects) {
                hits.add(option("effects." + effect));
            }
            hits.add(option("effects." + id + "Extra", "Extra hit effects"));
            entries.add(new Page(name("Hit Effects"), "Potion effects this weapon applies.", hits));
            return new Page(name(title), "", entries);
        }

        /**
         * Static, so it records nothing; entries passed in must already have been made through
         * option.
         */
        private static Page page(String title, String hint, Object... entries) {
            return new Page(name(title), hint, List.of(entries));
        }

        private List<Object> options(String... paths) {
            // Returns a mutable list, so callers can add to it or turn it into an array.
            return Arrays.stream(paths).map(this::option).collect(Collectors.toCollection(ArrayList::new));
        }

        /** An option labelled from the last part of its path. */
        private Object option(String path) {
            // enchantments.longChain becomes the label "Long chain".
            return option(path, words(path.substring(path.lastIndexOf('.') + 1)));
        }

        private Object option(String path, String label) {
            // Recorded when the option is created, so that path is left out of the catch-all
            // pages.
            placed.add(path);
            // Always the main spec; options of other specs come only from rest.
            return new Option(ArsenalConfig.SPEC, path, name(label));
        }

        /** Every value of the spec, leaving out the main config's values already placed on a page. */
        private List<Object> rest(ForgeConfigSpec spec) {
            List<Object> entries = new ArrayList<>();
            collect(spec, spec.getSpec(), "", entries);
            return entries;
        }

        private void collect(ForgeConfigSpec spec, UnmodifiableConfig section, String prefix, List<Object> entries) {
            for (UnmodifiableConfig.Entry entry : section.entrySet()) {
                String path = prefix + entry.getKey();
                // Nested sections are walked depth first, building dotted paths such as a.b.c that
                // match the paths Option looks up.
                if (entry.getRawValue() instanceof UnmodifiableConfig sub) {
                    collect(spec, sub, path + ".", entries);
                    continue;
                }
                // Only the main spec is filtered; values of other specs are always listed.
                if (spec == ArsenalConfig.SPEC && placed.contains(path)) {
                    continue;
                }
                // Labels use only the last key: worldEquipment.mobReplacementChance gives "Mob
                // replacement chance".
                entries.add(new Option(spec, path, name(words(entry.getKey()))));
            }
        }

        /** A translatable name whose key is made from the English text, with that text as fallback. */
        private static Component name(String english) {
            // The text is lowercased and each run of other characters becomes one underscore: "Hit
            // Effects" gives hit_effects and "Sun-War Bulwark" gives sun_war_bulwark.
            return Component.m_264568_("config.examplors_arsenal."
                    + english.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_"), english);
        }

        /** Turns a camelCase or snake_case key into a sentence-case label. */
        private static String words(String key) {
            // fullChargeSeconds becomes "full charge seconds", then the first letter is raised to
            // "Full charge seconds".
            String spaced = key.replace('_', ' ').replaceAll("([a-z])([A-Z])", "$1 $2").toLowerCase(Locale.ROOT);
            return Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
        }
    }
}
