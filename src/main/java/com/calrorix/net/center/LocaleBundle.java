/*
 * Loads localized .properties files into a chain of bundles, from most specific to most general.
 * load builds candidate locales for the requested locale and then for the system default, and
 * loadChain loads them from the root upward, linking each bundle to its parent. loadLocale derives
 * the file name and reads the key-value pairs.
 */
package com.calrorix.net.center;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public final class LocaleBundle {

	private static boolean skipFormat;
	private ObjectMap properties;
	private Locale locale;
	private BundleFormatter formatter;
	private LocaleBundle parent;

	/**
	 * The recursion loads the most general candidate first. For [en_US, en, ROOT] it loads ROOT,
	 * then en with parent ROOT, then en_US with parent en. If a file is missing, the next bundle
	 * links to whatever was found below it.
	 */
	private static LocaleBundle loadChain (FileHandle baseFileHandle, String encoding, List locales, int index, LocaleBundle stopLoader) {
		Locale locale = (Locale)locales.get(index);
		LocaleBundle parent = null;
		if(index != locales.size() - 1) {
			parent = loadChain(baseFileHandle, encoding, locales, index + 1, stopLoader);
		} else if(stopLoader != null && locale.equals(Locale.ROOT)) {
			return stopLoader;
		}

		LocaleBundle bundle = loadLocale(baseFileHandle, encoding, locale);
		if(bundle != null) {
			bundle.parent = parent;
			return bundle;
		} else {
			return parent;
		}
	}

	/**
	 * Returns null when the file does not exist. Any read failure is wrapped in a
	 * GdxRuntimeException.
	 */
	private static LocaleBundle loadLocale (FileHandle baseFileHandle, String encoding, Locale locale) {
		InputStream stream = null;

		try {
			StringBuilder fileName = new StringBuilder(baseFileHandle.name());
			if(!locale.equals(Locale.ROOT)) {
				String language = locale.getLanguage();
				String country = locale.getCountry();
				String variant = locale.getVariant();
				boolean empty_language = "".equals(language);
				boolean empty_country = "".equals(country);
				boolean empty_variant = "".equals(variant);
				if(!empty_language || !empty_country || !empty_variant) {
					fileName.append('_');
					// A variant always brings language and country with it, so base "msg" with
					// en_US gives "msg_en_US.properties", and ROOT gives "msg.properties".
					if(!empty_variant) {
						fileName.append(language).append('_').append(country).append('_').append(variant);
					} else if(!empty_country) {
						fileName.append(language).append('_').append(country);
					} else {
						fileName.append(language);
					}
				}
			}

			fileName.append(".properties");
			FileHandle fileHandle = baseFileHandle.sibling(fileName.toString());
			LocaleBundle bundle = null;
			if(fileHandle.exists()) {
				bundle = new LocaleBundle();
				stream = fileHandle.read();
				InputStreamReader reader = new InputStreamReader(stream, encoding);
				bundle.properties = new ObjectMap();
				PropertiesUtils.load(bundle.properties, reader);
			}

			// Close the input stream
			StreamUtils.closeQuietly(stream);

			if(bundle != null) {
				bundle.locale = locale;
				bundle.formatter = new BundleFormatter(bundle, locale, !skipFormat);
			}

			return bundle;
		} catch (Throwable ex) {
			throw new GdxRuntimeException(ex);
		} finally {
			StreamUtils.closeQuietly(stream);
		}
	}

	/**
	 * The first pass uses the requested locale and the second uses the system default; the loop
	 * stops after one pass if the two are equal.
	 */
	public static LocaleBundle load (FileHandle baseFileHandle, Locale locale) {
		if(baseFileHandle == null || locale == null)
			throw new NullPointerException();

		String language = null;
		Locale trial = locale;
		LocaleBundle bundle = null, defaultBundle = null;

		do {
			language = trial.getLanguage();
			String country = trial.getCountry();
			String variant = trial.getVariant();

			// The first entry is the trial locale itself, and each later, shorter entry is rebuilt
			// from language and country; ROOT always comes last.
			List candidateLocales = new ArrayList(4);
			if(variant.length() > 0) {
				candidateLocales.add(trial);
			}
			if(country.length() > 0) {
				candidateLocales.add(candidateLocales.size() == 0 ? trial : new Locale(language, country));
			}
			if(language.length() > 0) {
				candidateLocales.add(candidateLocales.size() == 0 ? trial : new Locale(language));
			}
			candidateLocales.add(Locale.ROOT);

			bundle = loadChain(baseFileHandle, "UTF-8", candidateLocales, 0, defaultBundle);
			if(bundle != null) {
				Locale bundleLocale = bundle.locale;
				boolean isBaseBundle = bundleLocale.equals(Locale.ROOT);
				// A root-only result is accepted only if the root was requested or was the sole
				// candidate. Otherwise it is kept as a fallback and the system locale is tried.
				if(!isBaseBundle || bundleLocale.equals(locale) || candidateLocales.size() == 1 && bundleLocale.equals(candidateLocales.get(0))) {
					break;
				}

				if(isBaseBundle && defaultBundle == null) {
					defaultBundle = bundle;
				}
			}

			Locale systemLocale = Locale.getDefault();
			if(trial.equals(systemLocale)) {
				trial = null;
				continue;
			}

			trial = systemLocale;
		} while(trial != null);

		// For example, if fr_FR finds only the root file and the system locale is de_DE with a
		// "msg_de" file, de is returned with the root as its parent.
		if(bundle == null) {
			if(defaultBundle == null)
				throw new MissingResourceException("Can\'t find bundle for base file handle " + baseFileHandle.path() + ", locale " + locale, baseFileHandle + "_" + locale, "");
			bundle = defaultBundle;
		}

		return bundle;
	}

}
