/*
 * Builds a public.xml that pins resource ids to the values a tracked R class already used. R.txt
 * (args[0]) gives every built non-styleable resource and the first entry of each type. Values
 * folders give the dotted style names, and the .java arguments give the tracked R files. Parsing
 * those files pins each still-built field to its tracked id and records each type id's class and
 * highest entry. Each type still without a pin then gets one fresh pin, and the result goes to
 * args[1], sorted by type and name.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Writes public.xml pins: each resource that the build defines and a tracked R class names gets
 * the tracked id; each type that no tracked field names keeps one pin from the unpinned run, so
 * that aapt sees every type pinned. Arguments: R.txt, public.xml, then res folders (searched
 * for style names with dots), then tracked R.java files.
 */
public class Pins {
    public static void main(String[] args) throws IOException {
        // Key "type/name", value the hex id as R.txt writes it; e.g. "int string app_name
        // 0x7f0f001b" adds "string/app_name" with "0x7f0f001b".
        Map<String, String> built = new TreeMap<>();
        // putIfAbsent keeps the first R.txt line of each type, as "name id"; that entry becomes
        // the pin when no tracked field names the type.
        Map<String, String> firstOfType = new TreeMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] f = line.split(" ");
            // Lines starting "int[]" fail the first test and styleable index ints fail the second,
            // so no styleable entry is kept.
            if (f[0].equals("int") && !f[1].equals("styleable")) {
                built.put(f[1] + "/" + f[2], f[3]);
                firstOfType.putIfAbsent(f[1], f[2] + " " + f[3]);
            }
        }
        // Maps the R field form (dots turned into underscores) to the name declared in XML, e.g.
        // "Theme_App" to "Theme.App"; a later file wins if two names give the same key.
        Map<String, String> styleNames = new HashMap<>();
        List<Path> trackedFiles = new ArrayList<>();
        // Matches only when name is the first attribute after <style.
        Pattern styleDef = Pattern.compile("<style\\s+name=\"([^\"]+)\"");
        for (int i = 2; i < args.length; i++) {
            Path p = Path.of(args[i]);
            // Any argument from index 2 that ends in .java is a tracked R file; every other one is
            // walked as a res folder.
            if (p.toString().endsWith(".java")) {
                trackedFiles.add(p);
                continue;
            }
            try (Stream<Path> files = Files.walk(p)) {
                // Only .xml files directly inside a folder whose name starts with "values" are
                // read.
                for (Path x : (Iterable<Path>) files.filter(q -> q.toString().endsWith(".xml")
                        && q.getParent().getFileName().toString().startsWith("values"))::iterator) {
                    Matcher m = styleDef.matcher(Files.readString(x));
                    while (m.find()) {
                        styleNames.put(m.group(1).replace('.', '_'), m.group(1));
                    }
                }
            }
        }
        Map<String, String> pins = new TreeMap<>();
        // Type id prefix such as "0x7f0f" to the R class that used it; the last class seen for a
        // prefix wins.
        Map<String, String> trackedTypeIds = new HashMap<>();
        // Type id prefix to the highest entry number any tracked field had under it.
        Map<String, Integer> trackedEntries = new HashMap<>();
        // A "class X" line sets the type for the fields after it, so each nested class name
        // becomes the type of its fields.
        Pattern cls = Pattern.compile("class (\\w+)");
        // Only fields written with a decimal value match; a hex literal is not picked up.
        Pattern field = Pattern.compile("public static final int (\\w+) = (\\d+);");
        for (Path p : trackedFiles) {
            String type = null;
            for (String line : Files.readAllLines(p)) {
                Matcher c = cls.matcher(line);
                if (c.find()) {
                    type = c.group(1);
                }
                Matcher m = field.matcher(line);
                if (m.find() && !"styleable".equals(type)) {
                    // E.g. 2131689500 formats as "0x7f0f001c": prefix "0x7f0f" and entry 0x001c,
                    // which is 28.
                    String id = String.format("0x%08x", Long.parseLong(m.group(2)));
                    trackedTypeIds.put(id.substring(0, 6), type);
                    trackedEntries.merge(id.substring(0, 6), Integer.parseInt(id.substring(6), 16), Math::max);
                    // Tracked fields whose resource is gone from R.txt still feed the prefix and
                    // entry maps but get no pin.
                    if (built.containsKey(type + "/" + m.group(1))) {
                        pins.put(type + "/" + m.group(1), id);
                    }
                }
            }
        }
        // Next type id handed out when a type's own id clashes; it only grows, so no handed-out id
        // is given twice.
        int free = 0x7f02;
        for (Map.Entry<String, String> e : firstOfType.entrySet()) {
            String type = e.getKey();
            // A type with at least one pin already is covered and needs nothing more.
            if (pins.keySet().stream().anyMatch(k -> k.startsWith(type + "/"))) {
                continue;
            }
            String[] nameId = e.getValue().split(" ");
            String typeId = nameId[1].substring(0, 6);
            int entry = 0;
            // If tracked code knew this type, its prefix is reused and the entry after its highest
            // is taken, e.g. highest 0x001c gives 0x001d, so no tracked id is reused; otherwise
            // the R.txt prefix with entry 0 is kept.
            if (trackedTypeIds.containsValue(type)) {
                for (Map.Entry<String, String> t : trackedTypeIds.entrySet()) {
                    if (t.getValue().equals(type)) {
                        typeId = t.getKey();
                    }
                }
                entry = trackedEntries.get(typeId) + 1;
            }
            // 0x7f01 is kept for attr and a prefix tracked for another type stays with that type;
            // each clash moves on to 0x7f02, 0x7f03 and so on until neither holds.
            while (typeId.equals("0x7f01") && !type.equals("attr")
                    || trackedTypeIds.containsKey(typeId) && !trackedTypeIds.get(typeId).equals(type)) {
                typeId = String.format("0x%04x", free++);
            }
            // Recording the choice stops a later type in this loop from taking the same prefix.
            trackedTypeIds.put(typeId, type);
            // E.g. prefix "0x7f02" with entry 0 gives "0x7f020000".
            pins.put(type + "/" + nameId[0], String.format("%s%04x", typeId, entry));
        }
        StringBuilder xml = new StringBuilder("<resources>\n");
        for (Map.Entry<String, String> e : pins.entrySet()) {
            String[] typeName = e.getKey().split("/");
            // Style keys go back to their dotted XML names where a values file declared one; every
            // other type keeps the R field name.
            String name = typeName[0].equals("style") ? styleNames.getOrDefault(typeName[1], typeName[1]) : typeName[1];
            xml.append("    <public type=\"").append(typeName[0]).append("\" name=\"").append(name)
                    .append("\" id=\"").append(e.getValue()).append("\"/>\n");
            // Id pins also get an item that declares the id resource itself.
            if (typeName[0].equals("id")) {
                xml.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
            }
        }
        Files.writeString(Path.of(args[1]), xml.append("</resources>\n").toString());
    }
}
