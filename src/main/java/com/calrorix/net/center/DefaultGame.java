/*
 * Base libGDX application that owns one AssetManager, the preferences, the font, the string bundle
 * and a cache of BaseStage screens. It gives subclasses helpers that build images, buttons, labels
 * and sounds from names under image/ and music/. create sets up input, menuStage, preferences and
 * strings, then sets ready. While ready is set, render polls the queue filled by loadAsset,
 * drawing loadingStage; once loading finishes it clears ready and calls onAssetsLoaded. From then
 * on each frame draws menuStage and the current screen, which switchScreen swaps with an animated
 * transition.
 */
package com.calrorix.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 通用游戏框架
 */
public abstract class DefaultGame implements ApplicationListener {
	/**
	 * Transition codes for switchScreen. Its switch matches the literal values 10 to 14, so
	 * changing these fields does not change which branch runs.
	 */
	public int slideLeftMode = 10;
	public int slideRightMode = 11;
	public int slideUpMode = 12;
	public int slideDownMode = 13;
	public int fadeMode = 14;
	/**
	 * Logical screen size; switchScreen slides stages by these distances.
	 */
	public int screenWidth = 720;
	public int screenHeight = 1280;
	public int smallWidth = 360;
	public int smallHeight = 640;
	public int offsetX ;
	public int offsetY ;
	public int centerMode = 21;
	public int centerYMode = 22;
	public int centerXMode = 23;
	/**
	 * Shared by every loader here. Entries are keyed by full path and type, so one name with
	 * another extension is a separate asset.
	 */
	private AssetManager assets = new AssetManager();
	private String imageDir = "image/";
	private String musicDir = "music/";
	private Music bgMusic;
	private Texture whiteTexture = null;
	private HashMap unusedCache = new HashMap();
	/**
	 * Screen cache keyed by simple class name, filled by getOrCreateScreen.
	 */
	private HashMap screens = new HashMap();
	public LocaleSource platform;
	private int frameRate = 30;
	public int minStartedLevel = 1;
	public int valueR = 1;
	public int valueS = 1;
	public int valueT = 1;
	public int valueU = 1;
	public int valueV = 1;
	private boolean musicEnabled = true;
	private boolean soundEnabled = true;
	Rectangle firstBounds = new Rectangle();
	Rectangle secondBounds = new Rectangle();

	public DefaultGame(LocaleSource platform) {
		this.platform = platform;
	}
	
	/**
	 * Returns i plus a truncated fraction of (j - i). For randomInt(1, 4) the raw value lies in
	 * [1, 4) and truncates to 1, 2 or 3, so j itself is excluded.
	 */
	public static int randomInt(int i, int j) {
		return (int) (Math.random() * (j - i) + i);
	}
	
	private BaseStage currentScreen;
	private Preferences preferences;
	private BaseStage loadingStage;
	private InputMultiplexer inputMultiplexer;
	private boolean ready = false;
	private BitmapFont font;
	private LocaleBundle strings;
	private Object userData;

	/**
	 * Keys on the text after the last dot, so two classes with the same simple name share one
	 * entry. A cached screen is reStart()ed and reused. Otherwise a new one is built through a
	 * public constructor taking a DefaultGame and then cached. On any reflection failure the stack
	 * trace is printed and null is returned.
	 */
	private BaseStage getOrCreateScreen(Class screenClass) {
		String name = screenClass.getName();
		name = name.substring(name.lastIndexOf(".") + 1);
		BaseStage screen = (BaseStage) screens.get(name);
		if (screen != null) {
			screen.reStart();
			return screen;
		}
		try {
			// 反射实例对象
			BaseStage screen1 = (BaseStage) screenClass.getConstructor(
					new Class[] { DefaultGame.class }).newInstance(
					new Object[] { this });
			screens.put(name, screen1);
			return screen1;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public final void setUserData(Object obj) {
		userData = obj;
	}

	public static String getDebugInfo() {
		StringBuilder stringbuilder = (new StringBuilder()).append("F:")
				.append(Gdx.graphics.getFramesPerSecond()).append("--J:");
		// Shows MB with one decimal: bytes times 10, shifted right 20 bits, then divided by 10.
		// For example, 52428800 bytes gives 524288000 >> 20 = 500, printed as 50.0.
		float f = (float) (Gdx.app.getJavaHeap() * 10L >> 20) / 10F;
		stringbuilder = stringbuilder.append(f).append(" MB").append("--N:");
		f = (float) (Gdx.app.getNativeHeap() * 10L >> 20) / 10F;
		return stringbuilder.append(f).append(" MB").toString();
	}

	public static TextureRegionDrawable captureScreen() {
		Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		TextureRegion textureregion = new TextureRegion(new Texture(pixmap));
		// Framebuffer rows come bottom-up, so the region is flipped vertically. The Pixmap can be
		// disposed once the Texture is built, while the Texture stays with the returned drawable.
		textureregion.flip(false, true);
		pixmap.dispose();
		return new TextureRegionDrawable(textureregion);
	}

	public static boolean randomBoolean() {
		// Math.random() * 2 truncates to 0 or 1, so each result comes out about half the time.
		return (int) (Math.random() * 2D) == 0;
	}

	/**
	 * Loads image/<name>.jpg synchronously on first use. finishLoading also completes everything
	 * else queued by loadAsset, so a call during the loading phase ends that queue at once. The
	 * filter is set on the shared texture, so it affects every region of it.
	 */
	private TextureRegion loadJpgRegion(String name) {
		name = imageDir + name + ".jpg";
		if (!assets.isLoaded(name, Texture.class)) {
			assets.load(name, Texture.class);
			assets.finishLoading();
		}
		Texture texture = assets.get(name, Texture.class);
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new TextureRegion(texture);
	}

	/**
	 * uncheckedName is the unchecked image and checkedName the checked one. The label text is
	 * empty.
	 */
	public final CheckBox createCheckBox(String uncheckedName, String checkedName) {
		TextureRegionDrawable textureregiondrawable = new TextureRegionDrawable(
				loadPngRegion(uncheckedName));
		TextureRegionDrawable textureregiondrawable1 = new TextureRegionDrawable(
				loadPngRegion(checkedName));
		CheckBoxStyle checkboxstyle = new CheckBoxStyle(textureregiondrawable,
				textureregiondrawable1, font, null);
		return new CheckBox("", checkboxstyle);
	}

	public final Image createWhiteImage(float width, float height) {
		// The 1x1 white texture is made once and shared by every image returned. Tinting through
		// setColor works because white multiplied by a tint gives the tint.
		if (whiteTexture == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
			pixmap.drawPixel(0, 0, Color.rgba8888(Color.WHITE));
			whiteTexture = new Texture(pixmap);
			pixmap.dispose();
			whiteTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		Image image = new Image(whiteTexture);
		image.setBounds(0.0F, 0.0F, width, height);
		return image;
	}

	public final Image createTintedRect(float width, float height, Color color) {
		Image image = createWhiteImage(width, height);
		image.setColor(color);
		return image;
	}

	public final Image createTintedImage(String name, Color color) {
		Image image = createPngImage(name);
		ImageTintListener imagetintlistener = new ImageTintListener(this,
				image, color);
		image.addListener(imagetintlistener);
		return image;
	}

	/**
	 * The exact class of defaultValue picks both the preference getter and the return type; for
	 * example, an Integer default returns an Integer. Any other class returns null, and a null
	 * default throws NullPointerException at getClass.
	 */
	public final Object getPreference(String key, Object defaultValue) {
		if (defaultValue.getClass().equals(Boolean.class)) {
			return Boolean.valueOf(preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
		}
		if (defaultValue.getClass().equals(String.class)) {
			return preferences.getString(key, (String) defaultValue);
		}
		if (defaultValue.getClass().equals(Integer.class)) {
			return Integer.valueOf(preferences.getInteger(key, ((Integer) defaultValue).intValue()));
		}
		if (defaultValue.getClass().equals(Long.class)) {
			return Long.valueOf(preferences.getLong(key, ((Long) defaultValue).longValue()));
		}
		if (defaultValue.getClass().equals(Float.class)) {
			return Float.valueOf(preferences.getFloat(key, ((Float) defaultValue).floatValue()));
		} else {
			return null;
		}
	}

	public abstract void onAssetsLoaded();

	/**
	 * Sets ready to false so render draws menuStage and the new screen. Mode 10 slides menuStage
	 * off to the left while the new screen enters from the right over 0.5 s; 11 mirrors it. Modes
	 * 12 and 13 do the same vertically in 0.4 s. Mode 14 fades the new root from transparent black
	 * to white over 1 s. Only the slide modes run hideAction, so with 14 or any other value
	 * menuStage stays visible.
	 */
	public final void switchScreen(Class screenClass, int mode) {
		ready = false;
		if (currentScreen != null) {
			menuStage.refresh();
			// Removes the previous screen as an input processor so only the incoming screen
			// receives input.
			inputMultiplexer.clear();
		}
		currentScreen = getOrCreateScreen(screenClass);
		inputMultiplexer.addProcessor(currentScreen);
		menuStage.setVisible(true);
		// Queued after the outgoing slide so menuStage hides once it is off screen.
		RunnableAction hideAction = Actions.run(new HideStageTask(this));
		Interpolation sineOut = Interpolation.sineOut;
		switch (mode) {
		default:
			break;

		case 10:
			menuStage.getRoot().setPosition(0.0F, 0.0F);
			menuStage.getRoot().addAction(Actions.sequence(
					Actions.moveTo(-screenWidth, 0.0F, 0.5F, sineOut), hideAction));
			currentScreen.getRoot().setPosition(screenWidth, 0.0F);
			currentScreen.getRoot().addAction(Actions.moveTo(0.0F, 0.0F, 0.5F, sineOut));
			break;

		case 11:
			menuStage.getRoot().setPosition(0.0F, 0.0F);
			menuStage.getRoot().addAction(Actions.sequence(
					Actions.moveTo(screenWidth, 0.0F, 0.5F, sineOut), hideAction));
			currentScreen.getRoot().setPosition(-screenWidth, 0.0F);
			currentScreen.getRoot().addAction(Actions.moveTo(0.0F, 0.0F, 0.5F, sineOut));
			break;

		case 12:
			menuStage.getRoot().setPosition(0.0F, 0.0F);
			menuStage.getRoot().addAction(Actions.sequence(
					Actions.moveTo(0.0F, -screenHeight, 0.4F, sineOut), hideAction));
			currentScreen.getRoot().setPosition(0.0F, screenHeight);
			currentScreen.getRoot().addAction(Actions.moveTo(0.0F, 0.0F, 0.4F, sineOut));
			break;

		case 13:
			menuStage.getRoot().setPosition(0.0F, 0.0F);
			menuStage.getRoot().addAction(Actions.sequence(
					Actions.moveTo(0.0F, screenHeight, 0.4F, sineOut), hideAction));
			currentScreen.getRoot().setPosition(0.0F, -screenHeight);
			currentScreen.getRoot().addAction(Actions.moveTo(0.0F, 0.0F, 0.4F, sineOut));
			break;

		case 14:
			currentScreen.getRoot().setColor(0.0F, 0.0F, 0.0F, 0.0F);
			currentScreen.getRoot().addAction(
					Actions.color(new Color(1.0F, 1.0F, 1.0F, 1.0F), 1.0F));
			break;
		}
	}

	/**
	 * Loads music/<name>.ogg synchronously the first time, then plays the cached Sound. While
	 * sound is disabled nothing is loaded or played.
	 */
	public final void playSound(String name) {
		if (soundEnabled) {
			name = musicDir + name + ".ogg";
			if (!assets.isLoaded(name, Sound.class)) {
				assets.load(name, Sound.class);
				assets.finishLoading();
			}
			assets.get(name, Sound.class).play();
		}
	}
	
	/**
	 * Only queues the load; render's assets.update() performs it. Texture maps to image/<name>.png
	 * and Sound or Music to music/<name>.ogg; any other type uses name unchanged as the path.
	 */
	public final void loadAsset(String name, Class type) {
		if (type.equals(Texture.class)) {
			name = imageDir + name + ".png";
		} else if (type.equals(Sound.class) || type.equals(Music.class)) {
			name = musicDir + name + ".ogg";
		}
		assets.load(name, type);
	}

	/**
	 * Stores and flushes at once under isSound, the key create reads at startup.
	 */
	public final void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		preferences.putBoolean("isSound", enabled);
		preferences.flush();
	}

	StagePref menuStage;

	/**
	 * 创建Label对象
	 * 
	 * @param text
	 *            表示文本内容
	 * @param color
	 *            表示文本颜色
	 * @return Label文本标签对象
	 */
	public final Label createLabel(String text, Color color) {
		Label label = new Label(text, new LabelStyle(font, Color.WHITE));
		label.setColor(color);
		return label;
	}

	/**
	 * Any current track stops first, even when music is disabled. The new track loads
	 * synchronously on first use and loops until replaced or paused.
	 */
	public final void playMusic(String name) {
		if (bgMusic != null) {
			bgMusic.stop();
		}
		if (musicEnabled) {
			name = musicDir + name + ".ogg";
			if (!assets.isLoaded(name, Music.class)) {
				assets.load(name, Music.class);
				assets.finishLoading();
			}
			bgMusic = assets.get(name, Music.class);
			bgMusic.setLooping(true);
			bgMusic.play();
		}
	}

	/**
	 * Writes without flushing, so flushPreferences must follow to persist the value. Values of any
	 * other class are ignored, and a null value throws NullPointerException at getClass.
	 */
	public final void setPreference(String key, Object value) {
		if (value.getClass().equals(Boolean.class)) {
			preferences.putBoolean(key, ((Boolean) value).booleanValue());
			return;
		}
		if (value.getClass().equals(String.class)) {
			preferences.putString(key, (String) value);
			return;
		}
		if (value.getClass().equals(Integer.class)) {
			preferences.putInteger(key, ((Integer) value).intValue());
			return;
		}
		if (value.getClass().equals(Long.class)) {
			preferences.putLong(key, ((Long) value).longValue());
			return;
		}
		if (value.getClass().equals(Float.class)) {
			float f = ((Float) value).floatValue();
			preferences.putFloat(key, f);
			return;
		} else {
			return;
		}
	}

	/**
	 * Stores and flushes at once under isMusic, the key create reads at startup.
	 */
	public final void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		preferences.putBoolean("isMusic", enabled);
		preferences.flush();
	}

	/**
	 * Same synchronous, queue-finishing path as loadJpgRegion, but for image/<name>.png.
	 */
	public final TextureRegion loadPngRegion(String name) {
		name = imageDir + name + ".png";
		if (!assets.isLoaded(name, Texture.class)) {
			assets.load(name, Texture.class);
			assets.finishLoading();
		}
		Texture texture = assets.get(name, Texture.class);
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new TextureRegion(texture);
	}

	/**
	 * ButtonTintListener tints the button with color while it is pressed and resets it to white on
	 * release.
	 */
	public final Button createButton(String name, Color color) {
		TextureRegionDrawable textureregiondrawable = new TextureRegionDrawable(
				loadPngRegion(name));
		Button button = new Button(textureregiondrawable);
		ButtonTintListener buttontintlistener = new ButtonTintListener(this,
				button, color);
		button.addListener(buttontintlistener);
		return button;
	}

	public final Object getUserData() {
		return userData;
	}

	@Override
	public void create() {
		// The back key is caught so it arrives as an input event instead of leaving the app.
		Gdx.input.setCatchBackKey(true);
		// The multiplexer is installed once here; switchScreen only swaps its processors.
		inputMultiplexer = new InputMultiplexer();
		Gdx.input.setInputProcessor(inputMultiplexer);
		menuStage = new StagePref(this);
		// The preference file is named after the package of the runtime subclass, not this class.
		preferences = Gdx.app.getPreferences(getClass().getPackage().getName());
		musicEnabled = preferences.getBoolean("isMusic", true);
		soundEnabled = preferences.getBoolean("isSound", true);
		// Strings use the locale from platform, so platform must be non-null before create runs.
		strings = LocaleBundle.load(Gdx.files.internal("values/strings"),
				platform.getLocale());
		font = new BitmapFont(Gdx.files.internal("font/font.fnt"),
				Gdx.files.internal("font/font.png"), false);
		font.getData().setScale(1.0F);
		// Starts the loading phase: render now polls assets until onAssetsLoaded.
		ready = true;
	}

	public final TextureRegionDrawable createPngDrawable(String name) {
		TextureRegionDrawable textureregiondrawable = new TextureRegionDrawable(
				loadPngRegion(name));
		return textureregiondrawable;
	}

	@Override
	public void dispose() {
	}

	public final TextureRegionDrawable createJpgDrawable(String name) {
		TextureRegionDrawable textureregiondrawable = new TextureRegionDrawable(
				loadJpgRegion(name));
		return textureregiondrawable;
	}

	public final Image createPngImage(String name) {
		TextureRegionDrawable textureregiondrawable = new TextureRegionDrawable(
				loadPngRegion(name));
		Image image = new Image(textureregiondrawable);
		return image;
	}

	public final boolean isMusicEnabled() {
		return musicEnabled;
	}

	public final Image createJpgImage(String name) {
		TextureRegionDrawable textureregiondrawable = new TextureRegionDrawable(
				loadJpgRegion(name));
		Image image = new Image(textureregiondrawable);
		return image;
	}

	public final boolean isSoundEnabled() {
		return soundEnabled;
	}

	public final BitmapFont getFont() {
		return font;
	}

	public final void flushPreferences() {
		preferences.flush();
	}

	/**
	 * Scans levels 1 to 69 for the first whose highStar value is -1; a missing key reads as -2 and
	 * is skipped. For example, highStar1 = 3 and highStar2 = -1 give 2. If no level matches, 1 is
	 * returned.
	 */
	public final int findFirstFreeStarLevel() {
		int i = 1;
		do {
			if (i >= 70) {
				// 没有找到时返回第一关
				i = 1;
				break;
			}
			int j = ((Integer) getPreference("highStar" + i, Integer.valueOf(-2)))
					.intValue();
			if (-1 == j) {
				break;
			}
			i++;
		} while (true);
		return i;
	}

	@Override
	public void pause() {
		if (bgMusic != null) {
			bgMusic.pause();
		}
		if (currentScreen != null) {
			currentScreen.pause();
		}
	}

	@Override
	public void render() {
		// Each frame advances the asset queue. When update reports everything loaded, ready is
		// cleared and onAssetsLoaded runs, so stages are drawn from the next frame on.
		if (ready) {
			if (assets.update()) {
				ready = false;
				onAssetsLoaded();
			}
			Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, Color.BLACK.a);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			if (loadingStage != null) {
				// loadingStage receives the load progress, from 0 to 1, in place of a frame delta.
				loadingStage.act(assets.getProgress());
				loadingStage.draw();
			}
		} else {
			// menuStage is drawn first, so the current screen renders on top of it during
			// transitions.
			if (menuStage != null) {
				menuStage.act();
				menuStage.draw();
			}
			if (currentScreen != null) {
				currentScreen.act();
				currentScreen.draw();
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
		// Music restarts only if it is enabled and a track has been played; the screen's own
		// resume follows.
		if (musicEnabled && bgMusic != null) {
			bgMusic.play();
		}
		if (currentScreen != null) {
			currentScreen.resume();
		}
	}
}
