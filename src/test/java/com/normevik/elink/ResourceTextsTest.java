package com.normevik.elink;

import org.junit.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;

/**
 * No screen text spells out its own resource name or view id: a string whose words are the tail
 * of its name (three words or more, or with a tip/title/txt/msg/description word or a number
 * in it), and a layout's android:text that is its view's id in words.
 */
public class ResourceTextsTest {

    /** Names that are their own plain English. */
    private static final Set<String> OWN_WORDS = Set.of("spy_wifi_abnormal_sensor_signal", "helth_blood_pressure_monitor",
            "device_type_name_Bluetooth_car_charger", "device_type_name_Gas_leak_sensor", "device_type_name_Multi_function_gateway",
            "device_type_name_Smart_luggage_lock", "device_type_name_Smart_smoke_alarm", "device_type_name_heart_rate_earphone");
    private static final Set<String> NAME_WORDS = Set.of("tip", "tips", "title", "txt", "msg", "description", "bt");

    @Test
    public void noTextSpellsOutItsName() throws IOException {
        List<String> found = new ArrayList<>();
        Matcher s = Pattern.compile("<string name=\"(\\w+)\"[^>]*>(.*?)</string>", Pattern.DOTALL).matcher(read("values"));
        while (s.find()) {
            List<String> name = words(s.group(1).replace('_', ' ')), text = words(s.group(2).replaceAll("<[^>]*>", ""));
            int k = text.size();
            if (k >= 2 && k <= name.size() && name.subList(name.size() - k, name.size()).equals(text) && !OWN_WORDS.contains(s.group(1))
                    && (k >= 3 || text.stream().anyMatch(w -> NAME_WORDS.contains(w) || w.matches("\\d+")))) {
                found.add(s.group(1) + ": " + s.group(2));
            }
        }
        Matcher v = Pattern.compile("<[\\w.]+\\s[^>]*?android:id=\"@\\+id/(\\w+)\"[^>]*>").matcher(read("layout"));
        while (v.find()) {
            Matcher t = Pattern.compile("android:text=\"([^\"@?][^\"]*)\"").matcher(v.group());
            if (t.find() && words(t.group(1)).equals(words(v.group(1).replace('_', ' ')))) {
                found.add("@id/" + v.group(1) + ": " + t.group(1));
            }
        }
        assertEquals("", String.join("\n", found));
    }

    private static List<String> words(String s) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("[a-z0-9]+").matcher(s.toLowerCase());
        while (m.find()) {
            words.add(m.group());
        }
        return words;
    }

    /** Every XML file of res/ folders whose name starts with prefix, one after another. */
    private static String read(String prefix) throws IOException {
        try (Stream<Path> files = Files.walk(Paths.get("src/main/res"))) {
            return files.filter(p -> p.getParent().getFileName().toString().startsWith(prefix) && p.toString().endsWith(".xml"))
                    .map(p -> {
                        try {
                            return Files.readString(p);
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                    }).collect(Collectors.joining("\n"));
        }
    }
}
