package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in helper: reads the files of the stand-ins' data folder, which the system property
 * amfscp.data names. README.md lists the files.
 */
public class StubData {
	public static final String PROPERTY = "amfscp.data";

	/**
	 * Returns the file's text, or null when the data folder has no such file.
	 */
	public static String read(String fileName) {
		File file = new File(System.getProperty(PROPERTY, "."), fileName);
		if (!file.isFile()) {
			return null;
		}
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Returns the file's JSON object, empty when there is no such file.
	 */
	public static JsonObject readObject(String fileName) {
		String text = read(fileName);
		return text == null ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
	}
}
