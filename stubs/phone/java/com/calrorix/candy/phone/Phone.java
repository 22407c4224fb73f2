package com.calrorix.candy.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone's part for a libGDX activity under Robolectric: its manifest's permissions
 * granted as at install, a device id, media info for Music, the GL stand-in and the GL surface's
 * render thread (one frame each 1/30 s of real time, the main Looper idled between frames), a
 * touch screen and a back key. Coordinates are the game's 720x1280 stage units, y up. Toasts and
 * Log lines are printed as they come.
 */
public final class Phone {
	static final float STAGE_WIDTH = 720, STAGE_HEIGHT = 1280;
	static final long FRAME = 1_000_000_000L / 30;
	/** The phone's device id (IMEI), one per JVM, so that runs side by side are told apart. */
	public static final String DEVICE_ID = String.format("86%013d", ProcessHandle.current().pid());

	public final AndroidApplication activity;
	public final AndroidGraphics graphics;
	private final ActivityController<? extends AndroidApplication> controller;
	private final Object gl = GlStandIn.create();
	private long last, downTime;
	private int toasts = ShadowToast.shownToastCount();

	/** Starts the activity as Android does, gives it a GL surface and draws its first frame. */
	public static Phone start(Class<? extends AndroidApplication> activity) throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (permissions != null) {
			shadowOf(app).grantPermissions(permissions);
		}
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE_ID);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		return new Phone(Robolectric.buildActivity(activity).setup());
	}

	private Phone(ActivityController<? extends AndroidApplication> controller) {
		this.controller = controller;
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20((GL20) gl);
		View view = graphics.getView();
		int width = view.getWidth() > 0 ? view.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
		int height = view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
		graphics.onSurfaceCreated((GL10) gl, null);
		graphics.onSurfaceChanged((GL10) gl, width, height);
		frame();
	}

	/** The game, as the activity holds it. */
	public ApplicationListener game() {
		return activity.getApplicationListener();
	}

	/** Draws one frame, 1/30 s after the last one, then runs what is due on the main Looper. */
	public void frame() {
		long now = System.nanoTime();
		if (last != 0 && now - last < FRAME) {
			try {
				Thread.sleep((FRAME - (now - last)) / 1_000_000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			now = System.nanoTime();
		}
		long step = last == 0 ? FRAME : now - last;
		last = now;
		graphics.onDrawFrame((GL10) gl);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(step));
		while (toasts < ShadowToast.shownToastCount()) {
			toasts++;
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Draws n frames. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Draws frames for the given seconds of game time, 30 a second, at least one. */
	public void waitSeconds(double seconds) {
		frames(Math.max(1, (int) Math.round(seconds * 30)));
	}

	/** Touches the screen at (x, y) and lifts the finger a frame later. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A swipe: down at (x1, y1), moves over a few frames, up at (x2, y2). */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	private void touch(int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = time;
		}
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x * graphics.getWidth() / STAGE_WIDTH,
				(STAGE_HEIGHT - y) * graphics.getHeight() / STAGE_HEIGHT, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	/** Presses and releases Android's back key. */
	public void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** Pauses, stops and destroys the activity, as Android does when the user leaves it. */
	public void stop() {
		controller.pause().stop().destroy();
	}

	/**
	 * What the screen shows: draws a frame, then lists each stage the game drew in it (the stages
	 * the game and its stages hold), and in each the visible actors on the screen, one a line, with
	 * kind, place (lower left corner) and size in stage units; an Image's or Button's picture file, a Label's
	 * text, a DigitActor's number, whether a CheckBox is checked.
	 */
	public String look() {
		Map<Stage, String> stages = new LinkedHashMap<>();
		findStages(game(), stages, 0);
		Map<Stage, Integer> calls = new IdentityHashMap<>();
		for (Stage stage : stages.keySet()) {
			calls.put(stage, renderCalls(stage));
		}
		frame();
		StringBuilder text = new StringBuilder();
		for (Map.Entry<Stage, String> stage : stages.entrySet()) {
			if (renderCalls(stage.getKey()) != calls.get(stage.getKey())) {
				text.append(stage.getValue()).append(": ").append(kind(stage.getKey())).append('\n');
				for (Actor actor : stage.getKey().getActors()) {
					describe(actor, "  ", text);
				}
			}
		}
		return text.toString();
	}

	private static int renderCalls(Stage stage) {
		return stage.getBatch() instanceof SpriteBatch ? ((SpriteBatch) stage.getBatch()).totalRenderCalls : -1;
	}

	private static void findStages(Object owner, Map<Stage, String> stages, int depth) {
		for (Class<?> type = owner.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(owner);
					if (value instanceof Stage && !stages.containsKey(value)) {
						stages.put((Stage) value, field.getName());
						if (depth < 2) {
							findStages(value, stages, depth + 1);
						}
					}
				} catch (ReflectiveOperationException | RuntimeException e) {
					// a field that can't be read holds no stage of the game's
				}
			}
		}
	}

	/** Appends the actor and its children when any part of them is on the screen. */
	private static void describe(Actor actor, String indent, StringBuilder text) {
		if (!actor.isVisible()) {
			return;
		}
		Vector2 a = actor.localToStageCoordinates(new Vector2(0, 0));
		Vector2 b = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
		float x = Math.min(a.x, b.x), y = Math.min(a.y, b.y), width = Math.abs(b.x - a.x), height = Math.abs(b.y - a.y);
		StringBuilder children = new StringBuilder();
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				describe(child, indent + "  ", children);
			}
		}
		if (children.length() == 0 && (x >= STAGE_WIDTH || y >= STAGE_HEIGHT || x + width <= 0 || y + height <= 0)) {
			return;
		}
		text.append(indent).append(kind(actor));
		if (actor instanceof Label) {
			text.append(" \"").append(((Label) actor).getText()).append('"');
		} else if (actor instanceof CheckBox) {
			text.append(((CheckBox) actor).isChecked() ? " checked" : " unchecked");
		} else if (actor instanceof Button) {
			text.append(' ').append(file(((Button) actor).getStyle().up));
		} else if (actor instanceof Image) {
			text.append(' ').append(file(((Image) actor).getDrawable()));
		} else if (kind(actor).equals("DigitActor")) {
			try {
				Field value = actor.getClass().getDeclaredField("value");
				value.setAccessible(true);
				text.append(' ').append(value.get(actor));
			} catch (ReflectiveOperationException e) {
				text.append(" ?");
			}
		}
		text.append(String.format(" at %.0f,%.0f size %.0fx%.0f", x, y, width, height));
		if (actor.getColor().a < 1) {
			text.append(String.format(" alpha %.2f", actor.getColor().a));
		}
		text.append('\n').append(children);
	}

	private static String kind(Object object) {
		Class<?> type = object.getClass();
		while (type.getSimpleName().isEmpty()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}

	private static String file(Drawable drawable) {
		Texture texture = null;
		if (drawable instanceof TextureRegionDrawable) {
			texture = ((TextureRegionDrawable) drawable).getRegion().getTexture();
		} else if (drawable instanceof SpriteDrawable) {
			texture = ((SpriteDrawable) drawable).getSprite().getTexture();
		} else if (drawable instanceof NinePatchDrawable) {
			texture = ((NinePatchDrawable) drawable).getPatch().getTexture();
		}
		if (texture == null) {
			return drawable == null ? "(none)" : kind(drawable);
		}
		TextureData data = texture.getTextureData();
		return data instanceof FileTextureData ? ((FileTextureData) data).getFileHandle().path() : "(pixmap)";
	}
}
