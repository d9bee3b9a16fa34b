// Stand-in for NeoForge's ModConfigSpec (net.neoforged.neoforge.common.ModConfigSpec): a built list of config values;
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = Collections.unmodifiableList(values); }
    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String comment) { this.comment = new String[]{comment}; return this; }
        public Builder comment(String... comment) { this.comment = comment; return this; }
        public Builder translation(String key) { return this; }
        public Builder worldRestart() { return this; }
        public Builder push(String name) { path.add(name); comment = new String[0]; return this; }
        public Builder push(List<String> names) { path.addAll(names); comment = new String[0]; return this; }
        public Builder pop() { return pop(1); }
        public Builder pop(int count) {
            if (count > path.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + path);
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }
        private <V, C extends ConfigValue<V>> C add(C value) { values.add(value); comment = new String[0]; return value; }
        private List<String> pathOf(String name) { List<String> p = new ArrayList<>(path); p.add(name); return List.copyOf(p); }

        public <T> ConfigValue<T> define(String name, T defaultValue) { return add(new ConfigValue<>(pathOf(name), () -> defaultValue, v -> v != null, comment)); }
        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(pathOf(name), () -> defaultValue, comment)); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(new IntValue(pathOf(name), () -> defaultValue, v -> v >= min && v <= max, comment)); }
        public LongValue defineInRange(String name, long defaultValue, long min, long max) { return add(new LongValue(pathOf(name), () -> defaultValue, v -> v >= min && v <= max, comment)); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(new DoubleValue(pathOf(name), () -> defaultValue, v -> v >= min && v <= max, comment)); }
        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) { return add(new EnumValue<>(pathOf(name), () -> defaultValue, comment)); }
        public ModConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Config builder still has pushed groups: " + path);
            return new ModConfigSpec(new ArrayList<>(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Predicate<T> validator;
        private final String[] comment;
        private T value;
        private boolean set;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Predicate<T> validator, String[] comment) {
            this.path = path; this.defaultSupplier = defaultSupplier; this.validator = validator; this.comment = comment;
        }
        public List<String> getPath() { return path; }
        public String[] getComment() { return comment.clone(); }
        @Override public T get() { return set ? value : getDefault(); }
        public T getRaw() { return get(); }
        public T getDefault() { return defaultSupplier.get(); }
        public void set(T value) { this.value = validator.test(value) ? value : getDefault(); this.set = true; }
        public void clearCache() {}
        @Override public String toString() { return String.join(".", path) + "=" + get(); }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Supplier<Boolean> def, String[] comment) { super(path, def, v -> v != null, comment); }
        public boolean getAsBoolean() { return get(); }
    }
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Supplier<Integer> def, Predicate<Integer> valid, String[] comment) { super(path, def, v -> v != null && valid.test(v), comment); }
        public int getAsInt() { return get(); }
    }
    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, Supplier<Long> def, Predicate<Long> valid, String[] comment) { super(path, def, v -> v != null && valid.test(v), comment); }
        public long getAsLong() { return get(); }
    }
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Supplier<Double> def, Predicate<Double> valid, String[] comment) { super(path, def, v -> v != null && valid.test(v), comment); }
        public double getAsDouble() { return get(); }
    }
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, Supplier<T> def, String[] comment) { super(path, def, v -> v != null, comment); }
    }
}
