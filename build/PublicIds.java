// Build step: writes values/public.xml and values/ids.xml into a generated res folder so that
// aapt gives each resource under src/main/res the id that src/main/java/com/altarix/mobile/R.java holds.
// Usage: java build/PublicIds.java <R.java> <res dir> <out res dir>
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class PublicIds {
	public static void main(String[] args) throws IOException {
		String rJava = Files.readString(Path.of(args[0]), StandardCharsets.UTF_8);
		Path res = Path.of(args[1]);
		// present maps a resource type (the R inner class name, such as layout or string) to the
		// names found under res; ids gathers every @+id name from any XML file, values files
		// included.
		Map<String, Set<String>> present = new HashMap<>();
		Set<String> ids = new TreeSet<>();
		// Captures the tag, the name and the rest of a named value tag; names holding a colon,
		// such as android:textColor in a style item, never match.
		Pattern value = Pattern.compile("<(string|color|dimen|style|attr|string-array|integer-array|array|integer|bool|plurals|item)\\s[^>]*?name=\"([^\":]+)\"([^>]*)>");
		Pattern itemType = Pattern.compile("type=\"([a-z]+)\"");
		Pattern idUse = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");
		List<Path> files;
		try (Stream<Path> walk = Files.walk(res)) {
			files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
		}
		for (Path f : files) {
			String dir = f.getParent().getFileName().toString();
			// The type is the folder name up to its first dash: drawable-hdpi gives drawable and
			// values-v21 gives values.
			String type = dir.split("-")[0];
			// Only XML files are read; images still give a resource name below but no text to
			// search.
			String text = f.toString().endsWith(".xml") ? Files.readString(f, StandardCharsets.UTF_8) : "";
			if (type.equals("values")) {
				Matcher m = value.matcher(text);
				while (m.find()) {
					String tag = m.group(1);
					// An item counts only with a type attribute, so item type="id" name="x"
					// becomes an id and style items without one are skipped.
					if (tag.equals("item")) {
						Matcher t = itemType.matcher(m.group(0));
						if (!t.find()) continue;
						tag = t.group(1);
					}
					// string-array and integer-array share the R class array.
					if (tag.endsWith("array")) tag = "array";
					// Dots become underscores as in R field names: a style Theme.Main is the field
					// Theme_Main.
					present.computeIfAbsent(tag, k -> new HashSet<>()).add(m.group(2).replace('.', '_'));
				}
			} else {
				// Drops the extension and a nine-patch .9, so bg.9.png and bg.png both give bg.
				String name = f.getFileName().toString().replaceAll("(\\.9)?\\.[a-z]+$", "");
				present.computeIfAbsent(type, k -> new HashSet<>()).add(name);
			}
			Matcher m = idUse.matcher(text);
			while (m.find()) ids.add(m.group(1));
		}
		present.computeIfAbsent("id", k -> new HashSet<>()).addAll(ids);
		StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		// A nested R class ends at a newline, four spaces and a brace, so R.java must indent its
		// classes that way.
		Matcher cls = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(rJava);
		Pattern field = Pattern.compile("public static final int (\\w+) = (\\d+);");
		while (cls.find()) {
			String type = cls.group(1);
			// A class with nothing found under res, such as styleable, gets an empty set and adds
			// no entries.
			Set<String> names = present.getOrDefault(type, Set.of());
			Matcher m = field.matcher(cls.group(2));
			while (m.find()) {
				// Fields with no matching resource are left out of both files.
				if (!names.contains(m.group(1))) continue;
				// The decimal value is written as eight hex digits: 2130837504 becomes 0x7f020000.
				pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", type, m.group(1), Long.parseLong(m.group(2))));
				if (type.equals("id")) idXml.append("  <item type=\"id\" name=\"").append(m.group(1)).append("\" />\n");
			}
		}
		Path out = Path.of(args[2], "values");
		// Both files are overwritten on every run.
		Files.createDirectories(out);
		Files.writeString(out.resolve("public.xml"), pub.append("</resources>\n").toString(), StandardCharsets.UTF_8);
		Files.writeString(out.resolve("ids.xml"), idXml.append("</resources>\n").toString(), StandardCharsets.UTF_8);
	}
}
