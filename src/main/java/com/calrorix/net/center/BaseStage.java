/*
 * A base scene2d Stage that each screen subclasses. The constructor sizes a stretching viewport to
 * the game's screen, stores the simple class name and calls the subclass's init hook. Each draw
 * pass renders the actors first, then an optional translucent FPS strip with the game's debug
 * text, then every registered TimedTask effect. Other helpers place actors by alignment codes and
 * limit touch input to one focused actor.
 */
package com.calrorix.net.center;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.calrorix.candy.TimedTask;

import java.util.ArrayList;

/**
 * BaseStage
 * Stage类的抽象封装类
 */
public abstract class BaseStage extends Stage {
	//<editor-fold desc="public variables">

	public DefaultGame game;

	//</editor-fold>

	//<editor-fold desc="private variables">

	private ArrayList effects; // 用来显示的动画效果集合
	private String name = "";
	private boolean isShowFps = false;
	/**
	 * Created only in showFps; draw reads it only after showFps has set isShowFps to true.
	 */
	private Image fpsBg;

	//</editor-fold>

	//<editor-fold desc="constructors">

	public BaseStage (DefaultGame _game) {
		// The viewport has the game's logical size, and update with true also centers the camera
		// on it.
		super(new StretchViewport(_game.screenWidth, _game.screenHeight));
		getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

		game = _game;
		name = this.getClass().getName();
		// Keeps only the simple class name, e.g. "com.calrorix.net.center.MenuStage" becomes
		// "MenuStage".
		name = name.substring(name.lastIndexOf(".") + 1);
		effects = new ArrayList();

		// This runs inside the super constructor, so subclass field initializers have not run yet
		// when init executes.
		init();
	}

	//</editor-fold>

	//<editor-fold desc="getters & setters">

	public String getName () {
		return name;
	}

	//</editor-fold>

	//<editor-fold desc="override methods">

	@Override
	public boolean keyDown (int keyCode) {
		// The back action runs before the key is dispatched; both BACK and DEL lead to it.
		if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.DEL) back();
		// The key also goes to the actor with keyboard focus; unless it handles it, other input
		// processors still receive it.
		return super.keyDown(keyCode);
	}

	@Override
	public void draw () {
		// Actors are drawn first, so the FPS strip and the effects are drawn over them.
		super.draw();

		if (this.isShowFps) {
			getBatch().begin();
			fpsBg.draw(getBatch(), 0.5f);
			game.getFont().setColor(Color.WHITE);
			game.getFont().draw(getBatch(), game.getDebugInfo(), 0, 30);
			getBatch().end();
		}

		// Each effect gets one update per drawn frame, so its timing follows the frame rate.
		getBatch().begin();
		for (int i = 0; i < effects.size(); i++) {
			((TimedTask) effects.get(i)).update();
			((TimedTask) effects.get(i)).render((SpriteBatch) getBatch());
		}
		getBatch().end();
	}

	//</editor-fold>

	//<editor-fold desc="public methods">

	public abstract void init ();

	public abstract void pause ();

	public abstract void resume ();

	public abstract void reStart ();

	public abstract void back ();

	public abstract void changing (float x, float y);

	public void addEffect (TimedTask effect) {
		effects.add(effect);
	}

	/**
	 * The align codes place the actor's midpoint at game.smallWidth and/or game.smallHeight; any
	 * other code leaves its position as set.
	 */
	public void addActor (Actor actor, int alignMode) {
		addActor(actor);

		// 21: center on both axes, 22: center vertically, 23: center horizontally
		switch (alignMode) {
		case 21:
			addActor(actor);
			// The class names must match exactly, so a Label subclass is sized by width times
			// scale rather than by its preferred size.
			float actorW = actor.getClass().getName().equals(Label.class.getName())
				? ((Label) actor).getPrefWidth() : actor.getWidth() * actor.getScaleX();
			float actorH = actor.getClass().getName().equals(Label.class.getName())
				? ((Label) actor).getPrefHeight() : actor.getHeight() * actor.getScaleY();
			actor.setPosition(game.smallWidth - actorW / 2, game.smallHeight - actorH / 2);
			break;
		case 22:
			addActor(actor);
			if (actor.getClass().getName().equals(Label.class.getName())) {
				actor.setPosition(actor.getX(), game.smallHeight - ((Label) actor).getPrefHeight() / 2);
			} else {
				actor.setPosition(actor.getX(), game.smallHeight - actor.getHeight() * actor.getScaleY() / 2);
			}
			break;
		case 23:
			addActor(actor);
			if (actor.getClass().getName().equals(Label.class.getName())) {
				actor.setPosition(game.smallWidth - ((Label) actor).getPrefWidth() / 2, actor.getY());
			} else {
				actor.setPosition(game.smallWidth - actor.getWidth() * actor.getScaleX() / 2, actor.getY());
			}
			break;
		}

	}

	/**
	 * Removing and re-adding puts the actor last in the stage's list, so it is drawn on top.
	 */
	public void pop (Actor actor) {
		actor.remove();
		addActor(actor);
	}

	/**
	 * Passing null leaves every actor untouchable; otherwise only the given actor accepts touches
	 * and is raised to the top.
	 */
	public void setFocus (Actor actor) {
		for (Actor a : this.getActors()) {
			a.setTouchable(Touchable.disabled);
		}

		if (actor != null) {
			actor.setTouchable(Touchable.enabled);
			pop(actor);
		}
	}

	/**
	 * This enables every actor, including ones that were disabled before setFocus was called.
	 */
	public void removeFocus () {
		for (Actor a : this.getActors()) {
			a.setTouchable(Touchable.enabled);
		}
	}

	public void showFps (boolean isShow) {
		// A new background rectangle is created on every call, even when hiding.
		fpsBg = game.createTintedRect(game.screenWidth, 30, Color.BLACK);
		isShowFps = isShow;
	}

	//</editor-fold>
}
