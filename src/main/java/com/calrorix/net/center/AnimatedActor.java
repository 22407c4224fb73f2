/*
 * Scene2d actor that cuts one horizontal strip image into equal frames and plays them as an
 * Animation, advancing its own stateTime only while unpaused. It starts paused, so restart must be
 * called before it animates or runs any queued action. playThen and playAndHide queue a delay of
 * one full pass (frame duration times frame count) followed by a callback, such as hiding the
 * actor.
 */
package com.calrorix.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * 播放序列图动画的Actor
 */
public final class AnimatedActor extends Actor {
	/**
	 * 起始时间,实际上是动画物体的存活时间
	 */
	private float stateTime;
	/**
	 * 播放模式
	 */
	private PlayMode playMode = PlayMode.NORMAL;
	/**
	 * 帧间隔时间
	 */
	private float frameDuration = 0.1F;

	/**
	 * 动画暂停标识
	 */
	private boolean paused = true;

	/**
	 * 构造器,传入TextureRegion和动画帧数
	 * 
	 * @param textureregion
	 *            TextureRegion输入参数
	 * @param i
	 *            i表示列数
	 */
	public AnimatedActor(TextureRegion textureregion, int i) {
		// 动画序列图单帧宽度
		int j = (int) ((float) textureregion.getRegionWidth() / i);
		// 动画序列图单帧高度
		int k = (int) ((float) textureregion.getRegionHeight() / 1.0F);
		// 按照单帧宽高拆分动画序列图
		TextureRegion atextureregion[][] = textureregion.split(j, k);
		// Only the first row is used. With i = 4 and a 400 px strip, each frame is 100 px; a 402
		// px strip also gives 100 px frames and drops the leftover pixels. i must be at least 1.
		TextureRegion textureregion1[] = atextureregion[0];
		// 设置动画大小 = 单帧动画大小
		setSize(textureregion1[0].getRegionWidth(),
				textureregion1[0].getRegionHeight());
		// 通过GDX动画类播放动画
		animation = new Animation<TextureRegion>(frameDuration, textureregion1);
		animation.setPlayMode(playMode);
	}

	/**
	 * Keeps the field and the Animation in step, since playThen reads the field to size its delay.
	 */
	public final void resetSpeed() {
		frameDuration = 0.1F;
		animation.setFrameDuration(0.1F);
	}

	public final void playThen(RunnableAction runnableaction) {
		float f = frameDuration;
		Animation<TextureRegion> animation1 = animation;
		TextureRegion atextureregion[] = animation1.getKeyFrames();
		float f1 = atextureregion.length;
		// For example, 8 frames at 0.1 s give a 0.8 s delay before the runnable.
		f = f * f1 * 1.0F;
		DelayAction delayaction = Actions.delay(f);
		addAction(Actions.sequence(delayaction, runnableaction));
	}

	@Override
	public final void act(float f) {
		// While paused, super.act is skipped too, so queued actions, including playThen's delay,
		// also wait.
		if (!paused) {
			super.act(f);
			stateTime = stateTime + f;
		}
	}

	private Animation<TextureRegion> animation;

	public final void restart() {
		stateTime = 0.0F;
		paused = false;
		setVisible(true);
	}

	public final void playAndHide() {
		RunnableAction runnableaction = Actions
				.run(new HideActorTask(this));
		playThen(runnableaction);
	}

	@Override
	public final void draw(Batch batch, float f) {
		Color color = getColor();
		// The actor's own alpha is multiplied by parentAlpha, so alpha set through actions shows.
		Color color1 = getColor();
		batch.setColor(color1.r, color1.g, color1.b, color.a * f);

		// In NORMAL mode the key frame stays on the last frame once stateTime passes the end.
		TextureRegion textureregion = animation.getKeyFrame(stateTime);
		float f2 = getX();

		float f4 = getY();

		float f6 = getOriginX();

		float f8 = getOriginY();

		float f10 = getWidth();

		float f12 = getHeight();

		float f14 = getScaleX();

		float f15 = getScaleY();

		float f16 = getRotation();
		batch.draw(textureregion, f2, f4, f6, f8, f10, f12, f14, f15, f16);
	}
}
