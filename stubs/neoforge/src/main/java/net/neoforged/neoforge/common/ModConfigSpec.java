// Stand-in for NeoForge's ModConfigSpec, not a rebuild of it: values with defaults and ranges, read from
// and written to a TOML file with night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Collects config values with category paths, comments, defaults and ranges through Builder, then
 * reads each value from a TOML file, clamps it or falls back to its default, writes the corrected
 * file back and holds the result for get().
 */
public class ModConfigSpec {
    static {
        Config.setInsertionOrderPreserved(true);
    }

    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /**
     * Reads the file, if there is one; a number outside its range is clamped into it, a missing or
     * wrong-typed value takes its default; then the corrected file is written back with the comments.
     */
    public void load(Path file) {
        try {
            // In this stub the spec parses and rewrites the file itself. In NeoForge,
            // ModConfigSpec has no load(Path), and file reading and saving happen outside the
            // spec.
            CommentedConfig config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
            for (ConfigValue<?> value : values) value.load(config);
            Files.createDirectories(file.toAbsolutePath().getParent());
            new TomlWriter().write(config, file, WritingMode.REPLACE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String category) {
            path.add(category);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), comment, raw -> raw instanceof Boolean b ? b : defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), comment, raw -> raw instanceof Integer || raw instanceof Long
                    ? (int) Math.max(min, Math.min(max, ((Number) raw).longValue())) : defaultValue));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), comment, raw -> raw instanceof Number n
                    ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue));
        }

        public ModConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Category " + path + " was pushed and not popped");
            return new ModConfigSpec(List.copyOf(values));
        }

        private List<String> path(String key) {
            List<String> full = new ArrayList<>(path);
            full.add(key);
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final String comment;
        private final Function<Object, T> correct;
        private T value;

        ConfigValue(List<String> path, String comment, Function<Object, T> correct) {
            this.path = path;
            this.comment = comment;
            this.correct = correct;
        }

        /** Fails until the spec is loaded. */
        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Config value " + path + " read before its config was loaded");
            return value;
        }

        private void load(CommentedConfig config) {
            value = correct.apply(config.get(path));
            config.set(path, value);
            if (comment != null) config.setComment(path, comment);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, Function<Object, Boolean> correct) { super(path, comment, correct); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, Function<Object, Integer> correct) { super(path, comment, correct); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, String comment, Function<Object, Double> correct) { super(path, comment, correct); }
    }
}
