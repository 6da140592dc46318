// Stand-in for the Bukkit API's FileConfiguration: a YAML file read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration(File file) {
        super(read(file));
    }

    private static Map<?, ?> read(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<?, ?> values = new Yaml().load(reader);
            return values == null ? new LinkedHashMap<>() : values;
        } catch (IOException e) {
            // An unreadable file throws here, whereas Bukkit's loadConfiguration logs it and
            // returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }
}
