package com.pc.utils.rhq.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads, edits and writes INI files: [section] headers, "option = value" lines and comment lines
 * starting with '#' or ';'. Sections and lines keep their order.
 */
public class IniEditor {

	/** a section's lines in order: an option (key, value) or a comment (null, text) */
	private final Map<String, List<String[]>> sections = new LinkedHashMap<>();

	public boolean hasSection(String section) {
		return sections.containsKey(section);
	}

	public void addSection(String section) {
		if (!sections.containsKey(section)) {
			sections.put(section, new ArrayList<>());
		}
	}

	private List<String[]> lines(String section) {
		addSection(section);
		return sections.get(section);
	}

	public void addComment(String section, String comment) {
		lines(section).add(new String[]{null, comment});
	}

	/** sets option in section (made if missing), in place if it is there, else at the end */
	public void set(String section, String option, String value) {
		List<String[]> lines = lines(section);
		for (String[] line : lines) {
			if (option.equals(line[0])) {
				line[1] = value;
				return;
			}
		}
		lines.add(new String[]{option, value});
	}

	/** the option's value, or null if the section or option is missing */
	public String get(String section, String option) {
		List<String[]> lines = sections.get(section);
		if (lines == null) {
			return null;
		}
		for (String[] line : lines) {
			if (option.equals(line[0])) {
				return line[1];
			}
		}
		return null;
	}

	public void load(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			load(in);
		}
	}

	/** adds what the stream holds; options before any section header are skipped */
	public void load(InputStream in) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String section = null;
		String line;
		while ((line = br.readLine()) != null) {
			String t = line.trim();
			if (t.isEmpty()) {
				continue;
			}
			if (t.startsWith("[") && t.endsWith("]")) {
				section = t.substring(1, t.length() - 1).trim();
				addSection(section);
			} else if (section == null) {
				continue;
			} else if (t.startsWith("#") || t.startsWith(";")) {
				addComment(section, t.substring(1).trim());
			} else {
				int eq = t.indexOf('=');
				if (eq < 0) {
					eq = t.indexOf(':');
				}
				if (eq > 0) {
					set(section, t.substring(0, eq).trim(), t.substring(eq + 1).trim());
				}
			}
		}
	}

	public void save(File file) throws IOException {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			for (Map.Entry<String, List<String[]>> e : sections.entrySet()) {
				w.write("[" + e.getKey() + "]\n");
				for (String[] line : e.getValue()) {
					w.write(line[0] == null ? "# " + line[1] + "\n" : line[0] + " = " + line[1] + "\n");
				}
				w.write("\n");
			}
		}
	}
}
