package com.calrorix.candy;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.BaseStage;
import com.calrorix.net.center.DefaultGame;

/**
 * Main menu / title screen stage.
 * Handles display of the title background, play button, sound/music toggles,
 * the about and more-games buttons, and the purchase dialog.
 */
public class StageHead extends BaseStage {

	/** Animated title image ("tdzy") */
	Image tdzy;
	/** Checkbox toggle for sound enable/disable */
	CheckBox sound;
	/** Checkbox toggle for music enable/disable */
	CheckBox music;

	/** Purchase dialog for shop/buy actions */
	PayDialog groupShop;

	/** About button */
	private Button aboutButton;
	/** More games button */
	private Button moregameButton;

	/**
	 * Callback for handling in-app purchase results on the main menu.
	 */
	PayResultCallback payResultCallBack = new StageHeadPayCallback(this);

	/**
	 * Constructs the StageHead screen for the given game.
	 *
	 * @param game the parent game instance
	 */
	public StageHead(DefaultGame game) {
		super(game);
	}

	/**
	 * Shows the purchase dialog for the specified goods.
	 *
	 * @param goodsId the product code to display
	 */
    private void doShop(String goodsId) {
    	groupShop.setGoodsId(goodsId);
    	groupShop.refreshContent();
		groupShop.setVisible(true);
		// The dialog's callback is static and shared between screens, so it is pointed back at
		// this screen every time the dialog opens.
		PayDialog.setCallback(payResultCallBack);
		setFocus(groupShop);
	}

	/**
	 * Handles the back navigation by invoking the platform back handler.
	 */
	@Override
    public void back() {
	    game.platform.refresh();
    }

	/** No-op. */
	@Override
	public void changing(float dx, float dy) {
    }

	/**
	 * Initializes the main menu stage: loads all game sounds, plays the
	 * background music, builds the title image with a bounce-in animation,
	 * the play button with pulse effect, sound/music toggle checkboxes,
	 * about and more-game buttons, and the purchase dialog.
	 */
	@Override
	public void init() {
		// Sounds for later screens are requested here by name. StageMap plays "button_down"
		// through the same name.
		game.loadAsset("bomb_blast", Sound.class);
		game.loadAsset("boxmove", Sound.class);
		game.loadAsset("brickthrow", Sound.class);
		game.loadAsset("button_down", Sound.class);
		game.loadAsset("candy_land", Sound.class);
		game.loadAsset("candyspgrow1", Sound.class);
		game.loadAsset("effect_hyper", Sound.class);
		game.loadAsset("fail1", Sound.class);
		game.loadAsset("finaltry", Sound.class);
		game.loadAsset("fruit_arrive", Sound.class);
		game.loadAsset("great", Sound.class);
		game.loadAsset("iceboom", Sound.class);
		game.loadAsset("lockboom", Sound.class);
		game.loadAsset("nomatch", Sound.class);
		game.loadAsset("notswap", Sound.class);
		game.loadAsset("warningmove", Sound.class);
		game.loadAsset("warningtime", Sound.class);
		game.loadAsset("thunder", Sound.class);
		game.loadAsset("success1", Sound.class);
		game.loadAsset("stonebreak", Sound.class);

		game.playMusic("bg");

		addActor(game.createJpgImage("startbg"));
		tdzy = game.createPngImage("tdzy");
		// Starts at y = screenHeight, just above the top edge, and drops to y = 700 over one
		// second with a bouncing ease. The rotate runnable runs only after the drop ends.
		tdzy.setPosition(115, game.screenHeight);
		tdzy.setOrigin(tdzy.getWidth()/2, tdzy.getHeight()/2);
		RunnableAction r = Actions.run(new TdzyRotateRunnable(this));
		tdzy.addAction(Actions.sequence(Actions.moveTo(115, 700, 1, Interpolation.bounceOut), r));
		addActor(tdzy);

		Image btnPlay = game.createPngImage("play");
		btnPlay.setPosition((game.screenWidth - btnPlay.getWidth())/2, 200);
		btnPlay.setOrigin(btnPlay.getWidth()/2, btnPlay.getHeight()/2);
		// A count of -1 repeats forever. The button grows to 110% over 1.3 s and shrinks back over
		// 1.3 s, a 2.6 s pulse.
		RepeatAction beat = Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 1.3f), Actions.scaleTo(1f, 1f, 1.3f)));
		btnPlay.addAction(beat);
		addActor(btnPlay);
		btnPlay.addListener(new EnterMapListener(this));

		sound = game.createCheckBox("sound02", "sound01");
		// Each toggle starts from the stored setting. reStart syncs both toggles again when the
		// screen returns.
		sound.setChecked(game.isSoundEnabled());
		// Sound sits 110 px from the right edge and 170 px below the top. Music sits 100 px lower.
		sound.setPosition(game.screenWidth - 110, game.screenHeight - 170);
		addActor(sound);
		sound.addListener(new TitleSoundToggleListener(this));

		music = game.createCheckBox("music02", "music01");
		music.setChecked(game.isMusicEnabled());
		music.setPosition(game.screenWidth - 110, game.screenHeight - 270);
		addActor(music);
		music.addListener(new TitleMusicToggleListener(this));

		aboutButton = game.createButton("about", Color.GRAY);
		// Places the button's right edge at x = 690.
		aboutButton.setPosition(690 - aboutButton.getWidth(), 50);
		aboutButton.addListener(new OpenPanelListener(this));
		addActor(aboutButton);
		moregameButton = game.createButton("moregame", Color.GRAY);
		moregameButton.setPosition(30, 50);
		moregameButton.addListener(new ClosePanelListener(this));
		addActor(moregameButton);

		groupShop = new PayDialog(game);
		// Stays hidden until doShop fills in a product and shows it.
		groupShop.setVisible(false);
		groupShop.buyButton.addListener(new ShopCloseListener2(this));
		groupShop.closeButton.addListener(new ShopConfirmListener2(this));
		groupShop.cancelButton.addListener(new ShopBuyListener(this));
		addActor(groupShop);
	}

	/**
	 * Lifecycle callback invoked when the screen is paused (no-op).
	 */
	@Override
    public void pause() {
    }

	/**
	 * Callback invoked when a purchase is completed.
	 * Ignored on the main menu screen.
	 *
	 * @param resultCode the numeric result code from the payment process
	 * @param goodsId    the product code that was processed
	 */
	protected void payCallBack(int resultCode, String goodsId) {
	}

	/**
	 * Lifecycle callback invoked when the screen is restarted.
	 * Replays the background music, syncs the checkbox toggles, and replays the title animation.
	 */
	@Override
	public void reStart() {
		game.playMusic("bg");
		music.setChecked(game.isMusicEnabled());
		sound.setChecked(game.isSoundEnabled());
		// Uses the same start point as init, so the title drops in again each time the screen
		// returns.
		tdzy.setPosition(115, game.screenHeight);
		tdzy.setOrigin(tdzy.getWidth()/2, tdzy.getHeight()/2);
		tdzy.addAction(Actions.moveTo(115, 700, 1, Interpolation.bounce));
	}

	/**
	 * Lifecycle callback invoked when the screen is resumed (no-op).
	 */
	@Override
    public void resume() {
    }

}
