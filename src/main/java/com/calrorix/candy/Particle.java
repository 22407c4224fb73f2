/*
 * Per-particle state advanced one frame per update. While frame counts down from duration, the
 * particle moves with drag and fades to zero from the halfway frame. After that, if falling, it
 * decelerates until velocityY turns negative, then becomes grounded and shrinks; otherwise it
 * slides to rest. Spin, scale, fade and the listener check follow on each active, undelayed frame.
 */
package com.calrorix.candy;

// 粒子
public final class Particle {
	public float velocityX;
	public float velocityY;
	public float positionX;
	public float positionY;

	/**
	 * 角度
	 */
	public int angle;

	/**
	 * 缩放比例，范围是 0.0f to 1.0f.
	 */
	public float scale;

	/**
	 * 透明度，范围是 0.0f to 1.0f.
	 */
	public float fade;

	public float dragX;

	public float dragY;

	public int spin;

	public PickHandler listener;

	/**
	 * True uses the grounded bounce phase after the timed one; false slides to rest.
	 */
	public boolean falling;

	public boolean grounded;

	public boolean active;

	private float bounceScale;

	private float minScale;

	private float scaleStep;

	private float fadeStart;

	private float fadeStep;

	private float fadeTarget;

	private boolean scaling;

	private boolean fading;

	// 循环次数
	private int duration;

	// 在运行时最开始的刷新设为duration
	private int frame;

	public int delay;

	public Particle() {
		angle = 0;
		scale = 1f;
		fade = 1f;

		// fall or slide
		falling = true;

		// With frame at -1 the timed phase is skipped until setDuration is called.
		duration = -1;
		frame = -1;

		active = true;
	}

	public final int getFrame() {
		return frame;
	}

	/**
	 * @param pd
	 *            int,粒子更新次数
	 */
	public final void setDuration(int pd) {
		duration = pd;
		// E.g. setDuration(10) gives ten timed frames, fading from frame 5 at 0.2 per frame.
		frame = duration;
	}

	/**
	 * 每帧更新.
	 */
	public final void update() {
		if (active) {
			// 当需要跳帧时.. 间隔刷新
			if (delay > 0) {
				delay--;

			} else {
				if (frame > 0) {
					velocityX -= dragX;
					velocityY -= dragY;
					positionX += velocityX;
					positionY += velocityY;

					// 变透明
					if (frame == duration / 2) {
						// Integer division: duration 7 fades from frame 3 at -1/3 per frame;
						// zeroed drag keeps speed constant.
						float step = -1f / (duration / 2);

						fading = true;
						fadeStep = step;
						fadeStart = 1f;
						fadeTarget = 0;
						fade = 1f;
						dragX = 0;
						dragY = 0;
					}

					frame--;
					
				} else if (falling) {
					if (grounded) {
						velocityY += dragY;
						positionY -= velocityY;

					} else {
						velocityY -= dragY;
						positionY += velocityY;

						// Landing starts a shrink from 1 toward 0.2 at 0.005 per frame, about 160
						// frames.
						if (velocityY < 0) {
							velocityY = 0;
							grounded = true;

							// 反弹绘制
							scaling = true;
							scaleStep = -0.005f;
							bounceScale = 1f;
							minScale = 0.2f;
							scale = 1f;
						}
					}

					// 平移
					velocityX += dragX;
					positionX += velocityX;
				} else {
					// 上下滑动
					if (velocityY < 0) {
						velocityY += dragY;
						
						if (velocityY > 0) {
							velocityY = 0;
						}
						
					} else if (velocityY > 0) {
						// Clamped at zero so drag never reverses motion, e.g. velocityY 5 with
						// dragY 2 gives 3, 1, 0.
						velocityY -= dragY;

						if (velocityY < 0) {
							velocityY = 0;
						}
					}

					// 左右mv
					if (velocityX < 0) {
						velocityX += dragX;
						if (velocityX > 0) {
							velocityX = 0;
						}
					} else if (velocityX > 0) {
						velocityX -= dragX;

						if (velocityX < 0) {
							velocityX = 0;
						}
					}

					positionX += velocityX;
					positionY += velocityY;
				}

				// 持续变换角度
				if (spin != 0) {
					angle += spin;

					// One wrap keeps angle within 0 to 359 while spin stays within ±360.
					if (angle < 0) {
						angle += 360;
					} else if (angle >= 360) {
						angle -= 360;
					}
				}

				if (scaling) {
					scale += scaleStep;

					// minScale is the target in both directions; scale snaps to it and scaling
					// stops once it is reached.
					if (scaleStep > 0f) {
						if (scale >= minScale) {
							scale = minScale;
							scaling = false;
						}
						
					} else if (scaleStep < 0f) {
						if (scale <= minScale) {
							scale = minScale;
							scaling = false;
						}
					}
				}

				// 淡出渐变
				if (fading) {
					fade += fadeStep;

					if (fadeStep > 0f) {
						if (fade >= fadeTarget) {
							fade = fadeTarget;
							fading = false;
						}
					} else if (fadeStep < 0f) {
						if (fade <= fadeTarget) {
							fade = fadeTarget;
							fading = false;
						}
					}
				}

				// onPick runs on every frame where canPick returns false.
				if (listener != null) {
					if (!listener.canPick(this)) {
						listener.onPick(this);
					}
				}
			}
		}
	}
}
