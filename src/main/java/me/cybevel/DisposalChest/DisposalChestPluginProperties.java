package me.cybevel.DisposalChest;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * A settings file of "key=value" lines.
 */
public class DisposalChestPluginProperties {
	private final String fileName;
	private final Properties properties = new Properties();

	public DisposalChestPluginProperties(String fileName) {
		this.fileName = fileName;
	}

	/** Reads the file's keys; a missing file leaves none. */
	public void load() {
		// Any read failure, including a missing file, is ignored, and keys already held stay.
		try {
			FileInputStream in = new FileInputStream(fileName);
			properties.load(in);
			in.close();
		} catch (IOException e) {
		}
	}

	/** A missing key is stored with the default, so that save() writes it. */
	public boolean getBoolean(String key, boolean value) {
		if (!properties.containsKey(key)) {
			properties.setProperty(key, String.valueOf(value));
			return value;
		}
		// Any value other than "true", in any letter case, reads as false.
		return Boolean.parseBoolean(properties.getProperty(key));
	}

	public void save(String comment) {
		try {
			// Replaces the whole file with every held key; a failed write is ignored.
			FileOutputStream out = new FileOutputStream(fileName);
			properties.store(out, comment);
			out.close();
		} catch (IOException e) {
		}
	}
}
