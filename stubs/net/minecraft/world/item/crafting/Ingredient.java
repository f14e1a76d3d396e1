// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a recipe ingredient: a set of items.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    protected Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::m_5456_).toList());
    }

    /**
     * From recipe JSON: {"item": id}, {"tag": id} or an array of these. A tag is looked up each
     * time the ingredient is used, so it follows the tag's current contents.
     */
    public static Ingredient m_288218_(JsonElement json, boolean allowEmpty) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        List<JsonElement> entries = json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json);
        if (entries.isEmpty() && !allowEmpty) {
            throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        }
        List<Supplier<List<Item>>> parts = new ArrayList<>();
        for (JsonElement element : entries) {
            if (!element.isJsonObject()) throw new JsonSyntaxException("Expected item to be object or array of objects");
            JsonObject entry = element.getAsJsonObject();
            // One message serves both an entry with both keys and one with neither; Minecraft
            // gives each its own message.
            if (entry.has("item") == entry.has("tag")) {
                throw new JsonSyntaxException("An ingredient entry needs either a tag or an item, not both");
            }
            if (entry.has("item")) {
                List<Item> item = List.of(item(entry.get("item").getAsString()));
                parts.add(() -> item);
            } else {
                parts.add(tagItems(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(entry.get("tag").getAsString()))));
            }
        }
        return live(parts);
    }

    /** The items of a tag, looked up each time the ingredient is used. */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return live(List.of(tagItems(tag)));
    }

    private static Supplier<List<Item>> tagItems(TagKey<Item> tag) {
        return () -> {
            List<Item> items = new ArrayList<>();
            BuiltInRegistries.f_257033_.m_203431_(tag).ifPresent(set -> set.forEach(h -> items.add(h.m_203334_())));
            return items;
        };
    }

    private static Ingredient live(List<Supplier<List<Item>>> parts) {
        return new Ingredient(new AbstractList<>() {
            private List<Item> now() {
                // Recomputed on every access; Minecraft caches the resolved items instead.
                return parts.stream().flatMap(part -> part.get().stream()).toList();
            }

            @Override
            public Item get(int index) {
                return now().get(index);
            }

            @Override
            public int size() {
                return now().size();
            }

            @Override
            public Iterator<Item> iterator() {
                return now().iterator();
            }
        });
    }

    /** The registered item of this id; an unknown id is an error. */
    static Item item(String id) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
        if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
        return item;
    }

    /** Network form: the count of items, then each as a stack. */
    public void m_43923_(FriendlyByteBuf buf) {
        List<Item> now = List.copyOf(items);
        buf.m_130130_(now.size());
        for (Item item : now) buf.m_130055_(new ItemStack(item));
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        List<Item> items = new ArrayList<>();
        for (int i = buf.m_130242_(); i > 0; i--) items.add(buf.m_130267_().m_41720_());
        return new Ingredient(items);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty ingredient matches nothing here, since an empty stack gives null; in Minecraft
        // an empty ingredient matches an empty stack.
        return stack != null && items.contains(stack.m_41720_());
    }
}
