/*
 * Checks which properties file LocaleBundle.load picks next to a base handle: full locale first,
 * then language alone, then the base file. With no file at all, load must throw.
 */
package com.calrorix.net.center;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Locale;
import java.util.MissingResourceException;

public class LocaleBundleTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes each named file with one key into the temporary folder and returns the extensionless
	 * base handle "strings".
	 */
	private FileHandle base(String... files) throws Exception {
		for (String name : files) {
			Files.write(new File(folder.getRoot(), name).toPath(), "title=x\n".getBytes("UTF-8"));
		}
		return new FileHandle(new File(folder.getRoot(), "strings"));
	}

	/**
	 * Reads the private locale field to see which file's locale was chosen.
	 */
	private static Locale loadedLocale(LocaleBundle bundle) throws Exception {
		Field field = LocaleBundle.class.getDeclaredField("locale");
		field.setAccessible(true);
		return (Locale) field.get(bundle);
	}

	@Test
	public void fallsBackFromLocaleToLanguageToBase() throws Exception {
		FileHandle base = base("strings.properties", "strings_de.properties", "strings_fr_CA.properties");
		assertEquals(new Locale("fr", "CA"), loadedLocale(LocaleBundle.load(base, new Locale("fr", "CA"))));
		assertEquals(new Locale("de"), loadedLocale(LocaleBundle.load(base, new Locale("de", "AT"))));
		Locale system = Locale.getDefault();
		// Pins the default locale so the result cannot depend on the machine. No strings_en file
		// exists, so the base file is the only match.
		Locale.setDefault(Locale.US);
		try {
			assertEquals(Locale.ROOT, loadedLocale(LocaleBundle.load(base, new Locale("it", "IT"))));
		} finally {
			// Restored so later tests in this JVM keep the original default.
			Locale.setDefault(system);
		}
	}

	@Test(expected = MissingResourceException.class)
	public void noFileAtAllThrows() throws Exception {
		LocaleBundle.load(base(), Locale.ENGLISH);
	}
}
