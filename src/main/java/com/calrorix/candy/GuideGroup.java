/*
 * Builds and shows the tutorial overlay for levels 1 to 3. The constructor creates every image
 * once: a hidden, 70% black, full-screen mask; a dialog with tips; one content and info image pair
 * per guided level; and the confirm button wired to GuideSureListener. GuideInputListener,
 * attached to the group, filters board touches. show picks the image pair for the current level
 * and drops the group in from above. guideCandyIds, guideBoxes and guideCandys are filled and read
 * by the two listeners.
 */
package com.calrorix.candy;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * @description 新手引导
 */
public final class GuideGroup extends Group
{
	
	final StageGame stage;

	Image mask;
	Image dialogBg = null;
	Image tips;
	Image btnSure = null;
	Image guideContent0;
	Image guideContent1;
	Image bompGuide;
	Image guideInfo0;
	Image guideInfo1;
	Image guideInfo2;
	/**
	 * Holds one row per level, indexed by level - 1. The first two ids in a row become the boxes
	 * the player must swipe between; the rest are only popped. For example, level 1 pops boxes 28,
	 * 36, 27 and 29 and makes 28 and 36 the targets.
	 */
	int[][] guideCandyIds =
	{
	{ 28, 36, 27, 29 },
	{ 42, 50, 49, 48, 51, 52 },
	{ 34, 42, 40, 41, 50, 58 },
	{ 36, 44, 35, 37, 38 },
	{ 0, 1 },
	{ 19, 27, 26, 28 },
	{ 52, 60, 51, 53 },
	{ 38, 39, 30, 46 }, };
	/**
	 * Filled by GuideSureListener (both slots) or BompButtonListener (slot 0 only);
	 * GuideInputListener compares every touch against both slots.
	 */
	Image[] guideBoxes = new Image[2];
	Image[] guideCandys = new Image[2];


	public GuideGroup(final StageGame stage)
	{
		this.stage = stage;

		// 增加监听
		addListener(new GuideInputListener(this));

		// Created hidden; GuideSureListener shows it once the dialog is confirmed.
		mask = stage.game.createWhiteImage(stage.game.screenWidth, stage.game.screenHeight);
		mask.setColor(0F, 0F, 0F, 0.7F);
		addActor(mask);
		mask.setVisible(false);

		dialogBg = stage.game.createPngImage("dialogbg2");
		addActor(dialogBg);
		dialogBg.setPosition((stage.game.screenWidth - dialogBg.getWidth()) / 2 + 10, 400);

		tips = stage.game.createPngImage("tips");
		tips.setPosition((stage.game.screenWidth - tips.getWidth()) / 2, 945);
		addActor(tips);

		guideContent0 = stage.game.createPngImage("guidecontent0");
		guideContent0.setPosition(stage.game.smallWidth - guideContent0.getWidth() / 2, 530);
		addActor(guideContent0);

		guideInfo0 = stage.game.createPngImage("guideinfo0");
		guideInfo0.setPosition(stage.game.smallWidth - guideInfo0.getWidth() / 2, 710);
		addActor(guideInfo0);

		guideContent1 = stage.game.createPngImage("guidecontent1");
		guideContent1.setPosition(stage.game.smallWidth - guideContent1.getWidth() / 2, 530);
		addActor(guideContent1);

		guideInfo1 = stage.game.createPngImage("guideinfo1");
		guideInfo1.setPosition(stage.game.smallWidth - guideInfo1.getWidth() / 2, 710);
		addActor(guideInfo1);

		bompGuide = stage.game.createPngImage("bomp");
		bompGuide.setPosition(stage.game.smallWidth - bompGuide.getWidth() / 2, 530);
		addActor(bompGuide);

		guideInfo2 = stage.game.createPngImage("guideinfo2");
		guideInfo2.setPosition(stage.game.smallWidth - guideInfo2.getWidth() / 2, 710);
		addActor(guideInfo2);

		btnSure = stage.game.createPngImage("btnsure");
		btnSure.setPosition((stage.game.screenWidth - btnSure.getWidth()) / 2, 410);
		btnSure.addListener(new GuideSureListener(this));
		addActor(btnSure);

	}

	/**
	 * 显示引导
	 */
	public final void show()
	{
		mask.setVisible(false);
		dialogBg.setVisible(true);
		tips.setVisible(true);
		btnSure.setVisible(true);

		// Levels other than 1 to 3 leave the content and info images as they were.
		if (stage.gameData.level == 1)
		{
			guideContent0.setVisible(true);
			guideInfo0.setVisible(true);
			guideContent1.setVisible(false);
			guideInfo1.setVisible(false);
			bompGuide.setVisible(false);
			guideInfo2.setVisible(false);
		}
		else if (stage.gameData.level == 2)
		{
			guideContent0.setVisible(false);
			guideInfo0.setVisible(false);
			guideContent1.setVisible(true);
			guideInfo1.setVisible(true);
			bompGuide.setVisible(false);
			guideInfo2.setVisible(false);
		}
		else if (stage.gameData.level == 3)
		{
			guideContent0.setVisible(false);
			guideInfo0.setVisible(false);
			guideContent1.setVisible(false);
			guideInfo1.setVisible(false);
			bompGuide.setVisible(true);
			guideInfo2.setVisible(true);
		}
		RunnableAction run = Actions.run(new HideGuideRunnable(this));

		// The group starts one screen height up, waits 0.2 s, falls to 0 in 0.6 s with a bounce,
		// and then HideGuideRunnable hides the mask again.
		this.setPosition(0, stage.game.screenHeight);
		this.addAction(Actions.sequence(Actions.delay(0.2F), Actions.moveTo(0, 0, 0.6F, Interpolation.bounceOut), run));
	}


}
