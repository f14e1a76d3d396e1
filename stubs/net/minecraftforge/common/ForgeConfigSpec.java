// Stand-in for the host (Minecraft 1.20.1 with Forge 47): ForgeConfigSpec over night-config, only what the mod calls.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final Config spec;
    private final Config values;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig config;

    private ForgeConfigSpec(Config spec, Config values, Map<List<String>, String> sectionComments) {
        this.spec = spec;
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Tree of ValueSpec leaves, sections as nested configs, in definition order. */
    public UnmodifiableConfig getSpec() { return spec.unmodifiable(); }

    /** Same tree with ConfigValue leaves. */
    public UnmodifiableConfig getValues() { return values.unmodifiable(); }

    public boolean isLoaded() { return config != null; }

    /** Attaches the config after correcting it (defaults for missing or invalid values, comments); saves a FileConfig. */
    public void setConfig(CommentedConfig config) {
        // Corrects and saves on every call here; Forge corrects and saves only when the config
        // fails its check, and also accepts null to detach the config.
        correct(spec, config, List.of());
        this.config = config;
        save();
    }

    public void save() {
        // Does nothing when no config is attached here; Forge rejects a save before a config is
        // set.
        if (config instanceof FileConfig file) file.save();
    }

    /**
     * Keys in the target that the spec does not define are kept here; Forge's correction removes
     * them.
     */
    private void correct(UnmodifiableConfig section, CommentedConfig target, List<String> parent) {
        for (UnmodifiableConfig.Entry entry : section.entrySet()) {
            List<String> path = new ArrayList<>(parent);
            path.add(entry.getKey());
            String comment;
            if (entry.getRawValue() instanceof UnmodifiableConfig sub) {
                if (!(target.get(path) instanceof UnmodifiableConfig)) target.set(path, target.createSubConfig());
                comment = sectionComments.get(path);
                correct(sub, target, path);
            } else {
                ValueSpec rule = entry.getRawValue();
                Object current = target.get(path);
                if (!rule.test(current)) target.set(path, rule.correct(current));
                comment = rule.getComment();
            }
            if (comment != null) target.setComment(path, comment);
        }
    }

    private static Config tree() { return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport()); }
    private static List<String> split(String path) { return List.of(path.split("\\.")); }

    public static class Builder {
        private final Config spec = tree();
        private final Config values = tree();
        private final Map<List<String>, String> sectionComments = new HashMap<>();
        private final List<ConfigValue<?>> created = new ArrayList<>();
        private final List<String> current = new ArrayList<>();
        private String comment;

        /** Comment for the next define or push. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) { return push(split(path)); }

        public Builder push(List<String> path) {
            current.addAll(path);
            if (comment != null) sectionComments.put(List.copyOf(current), comment);
            comment = null;
            return this;
        }

        public Builder pop() { return pop(1); }

        /** Removes count path elements (a dotted push added one per element). */
        public Builder pop(int count) {
            if (count > current.size()) throw new IllegalArgumentException("Cannot pop " + count + " of " + current);
            for (int i = 0; i < count; i++) current.remove(current.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(path, defaultValue, v -> v != null && defaultValue.getClass().isInstance(v));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(full(split(path)), defaultValue), validator, null);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(full(split(path)), defaultValue), v -> v instanceof Boolean, null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(full(split(path)), defaultValue), null, new Range<>(Integer.class, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(full(split(path)), defaultValue), null, new Range<>(Double.class, min, max));
        }

        /** Any list (empty too) whose elements all pass elementValidator; correcting drops the elements that fail. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            ConfigValue<List<? extends T>> value = add(new ConfigValue<List<? extends T>>(full(split(path)), defaultValue),
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator), null);
            ((ValueSpec) spec.get(value.getPath())).elements = elementValidator;
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec built = new ForgeConfigSpec(spec, values, sectionComments);
            created.forEach(value -> value.spec = built);
            return built;
        }

        private List<String> full(List<String> path) {
            List<String> result = new ArrayList<>(current);
            result.addAll(path);
            return List.copyOf(result);
        }

        private <V extends ConfigValue<?>> V add(V value, Predicate<Object> validator, Range<?> range) {
            spec.set(value.getPath(), new ValueSpec(comment, value.getDefault(), validator, range));
            values.set(value.getPath(), value);
            created.add(value);
            comment = null;
            return value;
        }
    }

    public static class Range<V extends Comparable<? super V>> {
        private final Class<V> clazz;
        private final V min, max;

        private Range(Class<V> clazz, V min, V max) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        /** A number within [min, max]; whole-number ranges reject Double and Float values. */
        public boolean test(Object value) {
            if (!(value instanceof Number n) || (clazz != Double.class && (n instanceof Double || n instanceof Float))) return false;
            return n.doubleValue() >= ((Number) min).doubleValue() && n.doubleValue() <= ((Number) max).doubleValue();
        }

        /** The number clamped into the range as the range's class, or null when not a number. */
        private Object correct(Object value) {
            if (!(value instanceof Number n) || Double.isNaN(n.doubleValue())) return null;
            double d = n.doubleValue();
            Number fixed = d < ((Number) min).doubleValue() ? (Number) min : d > ((Number) max).doubleValue() ? (Number) max : n;
            return clazz == Integer.class ? (Object) fixed.intValue() : (Object) fixed.doubleValue();
        }
    }

    public static class ValueSpec {
        private final String comment;
        private final Object defaultValue;
        private final Predicate<Object> validator;
        private final Range<?> range;
        private Predicate<Object> elements;

        private ValueSpec(String comment, Object defaultValue, Predicate<Object> validator, Range<?> range) {
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.range = range;
        }

        public String getComment() { return comment; }
        public Object getDefault() { return defaultValue; }

        public boolean test(Object value) {
            return range != null ? range.test(value) : value != null && validator.test(value);
        }

        /** The value itself when valid, a clamped number for ranges, a list without its failing elements (the default if none pass), else the default. */
        public Object correct(Object value) {
            if (test(value)) return value;
            if (elements != null && value instanceof List<?> list) {
                List<Object> kept = new ArrayList<>(list);
                kept.removeIf(elements.negate());
                return kept.isEmpty() ? defaultValue : kept;
            }
            Object fixed = range == null ? null : range.correct(value);
            return fixed != null ? fixed : defaultValue;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;
        private boolean hasUnloaded;
        private T unloaded;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() { return path; }
        public T getDefault() { return defaultValue; }

        /** The attached config's value; before loading, the last value set or the default. */
        @Override
        public T get() {
            // Gives the default even before build here; Forge rejects a get while the spec is not
            // built.
            if (spec == null || !spec.isLoaded()) return hasUnloaded ? unloaded : defaultValue;
            Object raw = spec.config.get(path);
            return raw == null ? defaultValue : convert(raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }

        /** Writes into the attached config (save() persists it); before loading, kept in memory. */
        public void set(T value) {
            // Before loading, the value is kept in memory here; Forge rejects a set with no config
            // attached.
            if (spec != null && spec.isLoaded()) {
                spec.config.set(path, value);
            } else {
                unloaded = value;
                hasUnloaded = true;
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) { super(path, defaultValue); }

        @Override
        Boolean convert(Object raw) { return raw instanceof Boolean b ? b : getDefault(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue) { super(path, defaultValue); }

        @Override
        Integer convert(Object raw) { return raw instanceof Number n ? n.intValue() : getDefault(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue) { super(path, defaultValue); }

        @Override
        Double convert(Object raw) { return raw instanceof Number n ? n.doubleValue() : getDefault(); }
    }
}
