/*
 * Runs one level of a match-three board game: a nine-row by eight-column grid of cells, each
 * holding a stack of piece images keyed by cell index, plus the score, the move or time counter,
 * prop buttons, dialogs and a second stage for effects. Swaps resolve in eliminate, and props go
 * through their own methods. After each change, automatic drives the cascade: it fills gaps,
 * clears matches and fires queued special pieces until the board settles, then checks for a win or
 * a loss. Special pieces are candy names with a seventh letter a, b or c, plus candyking. Most
 * steps are chained through scene2d actions with short delays and task objects, so the order of
 * those delays is part of the logic. init must run before anything else, and reStart rebuilds the
 * same objects for a new attempt.
 */
package com.calrorix.candy;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dataeye.d.a;
import com.dataeye.d_2;
import com.calrorix.net.center.AnimatedActor;
import com.calrorix.net.center.BaseStage;
import com.calrorix.net.center.DefaultGame;
import com.calrorix.net.center.DigitActor;
import com.calrorix.net.center.ParabolicMove;
import com.calrorix.net.center.json.CandyList;
import com.calrorix.net.center.json.JsonException;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Iterator;

public class StageGame extends BaseStage {
	/**
	 * Fruit images not yet on the board; AddCandy takes a random one out of here when a fruit may
	 * spawn.
	 */
	private Array allFruits;
	/**
	 * Explosion animations, one per cell in cell-index order, so allFoams.get(index) is the effect
	 * for that cell.
	 */
	private Array allFoams;
	/**
	 * Glow animations shown when a special piece is created, indexed by cell like allFoams.
	 */
	private Array allPropsLights;
	private Image bg;
	CollectPanel groupFruit;
	/**
	 * The 72 cell backgrounds in index order, row times 8 plus column, with row 0 at the top; a
	 * hidden cell is not part of the level's board.
	 */
	Array<Image> allBoxs;
	private Image title;
	/**
	 * Piece stacks keyed by the cell index as a string; the last element is the piece that is
	 * shown and matched, and lower elements such as bricks sit beneath it.
	 */
	HashMap<String, Array<Image>> allCandys;
	/**
	 * Selection frame, hidden whenever a prop takes effect.
	 */
	Image rect;
	private Image stop;
	GameData gameData;
	BoardHelper gameTool;
	private Image zuankuai;
	DigitActor refreshLabel;
	Image refreshbtn;
	DigitActor addmovesLabel;
	Image addmovesbtn;
	DigitActor bomp9Label;
	Image bomp9btn;
	DigitActor bompLabel;
	Image bompbtn;
	Image bompbtnImage;
	DigitActor upgradeLabel;
	Image upgradebtn;

	/**
	 * The five prop buttons in the order refresh, add moves, bomp9, bomp, upgrade; setPropHight
	 * addresses them by these positions.
	 */
	private Array propImages;

	/**
	 * Pools of stone and ice break animations; the matching free tasks hand each one back after it
	 * plays.
	 */
	Pool stoneBooms;
	Pool iceBooms;

	private Image leftLight;
	private Image rightLight;
	private Image upLight;
	private Image downLight;

	/**
	 * Second stage for effects and flying pieces, acted and drawn after this stage so it appears
	 * above the board.
	 */
	Stage top;
	/**
	 * While true, act skips both stages and draw skips the top stage.
	 */
	boolean isStop = false;
	boolean isBomp = false;
	boolean isBomp9 = false;
	boolean isUpgrade = false;

	Pool suns;
	private Array scoreLights;
	Action addbtnAction;
	/**
	 * Set by doShop so that the next pause call, made while the shop is open, is swallowed once.
	 */
	private Boolean isShoping = false;

	/**
	 * Lets pause go ahead on desktop; pause sets it back to false after showing the pause dialog.
	 */
	Boolean isBtnStop = false;
	Image black;
	private Image titlemove;
	private Image titlepass;
	private Image titlestar;
	private DigitActor scoreNumber;
	private DigitActor levelLabel;
	private DigitActor brickNumber;
	Image moveBonus;
	DigitActor parameterNumber;
	ProgressBar starRect;
	DigitActor starNumber;

	TargetTip groupMission;
	SuccessDialog groupCompleted;
	FailDialog groupFailed;
	PayDialog groupShop;
	PauseDialog groupStop;
	GuideGroup help;

	private Image titlescore;
	/**
	 * Position of the brick counter icon; init computes it again.
	 */
	float zuankuaiBaseX = game.screenWidth / 2 + 30;
	float zuankuaiBaseY = game.screenHeight - 110;
	private Image titledi;
	private Image titleguan;

	Image candy1;
	Image candy2;
	Image findCandy;
	boolean needShowGuideTip;

	/**
	 * Countdown used by needToTip; the hint shows when it reaches zero.
	 */
	int timer = 2;
	PayResultCallback payResultCallBack = new PayCallbackHandler(this);
	/**
	 * Special pieces waiting to fire, without duplicates; autoBlasting pops from the end, so the
	 * last one queued fires first.
	 */
	Array waitBlasting = new Array();

	static int StarBuyProp = 180;
	/**
	 * Board origin in screen pixels: createBoxs places column j at baseX - 2 plus j cell widths,
	 * and row i at baseY + 580 minus i cell heights.
	 */
	static int baseX = 52;
	static int baseY = 300;
	/**
	 * Seconds between the 3x3 explosion effect and the blast runnable that follows it.
	 */
	static float play9boxDelayTime = 0.15F;

	public StageGame(DefaultGame game) {
		super(game);
	}

	/**
	 * Spawns a new piece above the given top cell and pushes it onto that cell's stack; the caller
	 * animates it down. On fruit levels, a queued fruit is used instead of a candy only when fewer
	 * than two fruits are on the board and spawnCount is 0.
	 */
	private Image AddCandy(Image candy) {

		Image image = null;
		if (gameData.isFruitLevel) {
			if (allFruits.size > 0 && gameData.fruitsOnBoard < 2 && spawnCount == 0) {
				image = (Image) allFruits.random();
				allFruits.removeValue(image, false);
				gameData.fruitsOnBoard++;

			} else {
				String nameStr = "candy" + DefaultGame.randomInt(0, 5);
				image = game.createPngImage(nameStr);
				image.setUserObject(nameStr);
			}

		} else {
			String nameStr = "candy" + DefaultGame.randomInt(0, 5);
			image = game.createPngImage(nameStr);
			image.setUserObject(nameStr);
		}
		// The piece starts one cell below the top of the screen in the target column, and
		// findUpCandy animates it down.
		image.setSize(Game.CELL_SIZE, Game.CELL_SIZE);
		image.setPosition(candy.getX(),game.screenHeight-Game.CELL_SIZE);

		addActor(image);
		// Naming the piece after its cell and pushing it onto that cell's stack is what makes it
		// part of the board.
		image.setName(candy.getName());
		Array array = allCandys.get(candy.getName());
		array.add(image);
		// spawnCount runs 0, 1, 2, 3, 4 and then wraps to 0, so at most one spawn in five can be a
		// fruit. It advances on every spawn, fruit level or not.
		if (spawnCount++ > 3) {
			spawnCount = 0;
		}
		return image;
	}

	/**
	 * End-of-level bonus run by UltimatePropsReleaseTask after the banner: it sends a beam at up
	 * to propNum random top candies, and what happens on arrival is left to RandomCandySpawnTask.
	 */
	final void ReleaseUltimateProps() {

		int propNum = 0;

		// Moves count one each and time counts half: 7 seconds give 3 beams, 25 moves give 10
		// after the clamp below, and 0 or less gives 1.
		if (gameData.type.equals("move")) {
			propNum = gameData.parameter ;
		} else {
			propNum = gameData.parameter / 2;
		}

		if (propNum <= 0) {
			propNum = 1;

		} else if (propNum > 10) {
			propNum = 10;
		}
		// Ticks CountdownTask every 0.05 s for as long as the counter label keeps its actions.
		parameterNumber.addAction(Actions.forever(Actions.delay(0.05f, Actions.run(new CountdownTask(this)))));

		// 获取所有有数字的目标
		Array numArr = new Array();
		for(int i = 0 ; i < 72 ; i++){
			Image evBox = allBoxs.get(i);
			if (evBox.isVisible()) {
				String name = evBox.getName();
				numArr.add(name);
			}
		}
		Array tempArr = new Array();

		// removeIndex takes each picked cell out of numArr, so no cell is picked twice; a pick
		// whose top is empty or not a candy just yields one beam fewer than propNum.
		for (int i = 0; i < propNum; i++) {
			int radomInt = DefaultGame.randomInt(0, numArr.size);
			String removeIndex = (String) numArr.removeIndex(radomInt);
			Array candyArr = allCandys.get(removeIndex);
			if (candyArr.size > 0) {
				Image top = (Image) candyArr.peek();
				String itemName = top.getUserObject().toString();
				// startsWith also lets specials and candyking through.
				if (itemName.startsWith("candy")) {
					tempArr.add(top);
				}
			}
		}

		for (int a = 0; a < tempArr.size; a++) {

			Image item = (Image) tempArr.get(a);
			Image sun = game.createPngImage("endMove1");
			sun.setOrigin(sun.getX(Align.center), sun.getY(Align.center));
			top.addActor(sun);
			sun.setVisible(false);

			// The last beam is marked by the name end and the others by a blank name, so the name
			// alone tells which beam finishes the run.
			if (a == tempArr.size - 1) {
				sun.setName("end");
			} else {
				sun.setName(" ");
			}

			// Each beam starts centred at the top edge of the screen.
			float x = game.screenWidth / 2 - sun.getWidth() / 2;
			float y = game.screenHeight;
			sun.setPosition(x, y);
			// Beams leave 0.2 s apart: the fourth one (a = 3) waits 0.6 s.
			DelayAction delay = Actions.delay(0.2f * a);
			float x2 = item.getX(Align.center) - sun.getWidth() / 2;
			float y2 = item.getY(Align.center) - sun.getHeight() / 2;
			// atan2 gives the heading from start to target in radians; after conversion to degrees
			// the beam points along its path.
			sun.rotateBy(MathUtils.atan2(y2 - y, x2 - x) * MathUtils.radiansToDegrees);
			double pow1 = Math.pow(x - x2, 2);
			double pow2 = Math.pow(y - y2, 2);
			double sqrt = Math.sqrt(pow1 + pow2);
			// Travel time is distance over 1200 pixels per second, so a beam 600 px from its
			// target flies for 0.5 s.
			float t1 = (float) sqrt / 1200;
			MoveToAction moveTo = Actions.moveTo(x2, y2, t1);
			RunnableAction run = Actions.run(new RandomCandySpawnTask(this,sun,t1,item));
			// The beam was hidden above; ShowAndMoveTaskB runs only after the delay and receives
			// both the move and the arrival task.
			Action sequence2 = Actions.sequence(delay, Actions.run(new ShowAndMoveTaskB(this,sun,moveTo,run)));
			sun.addAction(sequence2);
		}
	}

	/**
	 * Drops a piece onto BoxFrom's cell in 0.2 s, then bounces it 10 px up and back in 0.1 s; a,
	 * when given, runs after the bounce.
	 */
	private void addBounceAction(Image item2, Image BoxFrom, RunnableAction a) {

		if (a == null) {
			item2.addAction(Actions.sequence(Actions.moveTo(BoxFrom.getX(), BoxFrom.getY(), 0.2f), Actions.moveBy(0, 10,
					0.05f), Actions.moveBy(0, -10, 0.05f)));
		} else {
			item2.addAction(Actions.sequence(Actions.moveTo(BoxFrom.getX(), BoxFrom.getY(), 0.2f), Actions.moveBy(0, 10,
					0.05f), Actions.moveBy(0, -10, 0.05f),a));
		}


	}

	/**
	 * Adds 5 moves on move levels or 10 seconds on time levels; any other type changes nothing.
	 * The label is re-centred because its width can change with the value.
	 */
	final void addMoves() {
		d_2.a("1", "addmove", "none");
		if (gameData.type.equals("move")) {
			gameData.parameter += 5;
			parameterNumber.setValue(gameData.parameter);
			parameterNumber.setPosition(95, game.screenHeight-80, Align.center);
		} else if (gameData.type.equals("time")) {
			gameData.parameter += 10;
			parameterNumber.setValue(gameData.parameter);
			parameterNumber.setPosition(95, game.screenHeight-80, Align.center);
		}
	}

	/**
	 * Queues every special still on top of a visible cell, then runs AutomaticTask after 0.4 s to
	 * fire them.
	 */
	final void aftershock() {

		for(int i = 0 ; i < 72 ; i++){
			Image box = allBoxs.get(i);
			if(box.isVisible()){
				Array array = allCandys.get(box.getName());
				if(array.size>0){
					Image peek = (Image) array.peek();
					// A seven-letter name is a special: candy, a colour digit, then a, b or c.
					if(peek.getUserObject().toString().length()==7){
					putBlastPrepare(peek);	
				}
				}
		}
		}
		RunnableAction a = Actions.run(new AutomaticTask(this));
		Action sequence = Actions.sequence(Actions.delay(0.4f), a);
		addAction(sequence);

	}

	/**
	 * Fills gaps bottom-up: every visible cell whose stack is empty or shows only a brick pulls a
	 * piece from above through findUpCandy. It returns true if any piece moved.
	 */
	private boolean arrangement() {

		gameTool.setEnabled(false);
		boolean isArrangement = false;

		// Going from index 71 down handles the lowest row first, so a piece that drops frees the
		// cell above it within the same pass.
		for(int i = 71 ; i >= 0 ; i--){
			Image box = this.allBoxs.get(i);
			if(box.isVisible()){

				Array array = this.allCandys.get(box.getName());


				// A brick on top counts as empty: bricks lie under pieces, and a new piece lands
				// on top of the brick.
				if (array.size == 0 || ((Image) array.peek()).getUserObject().equals("brick1")) {

					Image findUpCandy = findUpCandy(box);
					isArrangement |= findUpCandy != null;

				}

			}


		}

		return isArrangement;
	}

	/**
	 * Fires one queued special per call and returns true whenever the queue had an entry, even
	 * when the popped piece has already left the board.
	 */
	private boolean autoBlasting() {
		if (waitBlasting.size == 0) {
			return false;
		}

		Image peek = (Image) this.waitBlasting.pop();

		// A queued piece already removed by an earlier blast is dropped without effect, but
		// returning true still keeps automatic looping.
		if (!peek.hasParent()) {

			return true;

		}
		// Character 6 is the special's letter: a clears its row, b its column, and c a 3x3 area
		// after the explosion delay.
		String name = peek.getUserObject().toString().substring(6);

		if (name.equals("a")) {
			playClearanceLight(peek,true);
			clearCandys1(peek);

		} else if (name.equals("b")) {
			playClearanceLight(peek,false);
			clearCandys2(peek);

		} else if (name.equals("c")) {
			BombBlastTask bombBlastTask = new BombBlastTask(this,peek);
			play9box(peek);
			addAction(Actions.sequence(Actions.delay(play9boxDelayTime), Actions.run(bombBlastTask)));
		}

		return true;
	}

	/**
	 * Cascade driver. Each pass takes the first step that has work, in this order: fill gaps,
	 * clear matches, fire one queued special, then the win and loss checks. Every step that does
	 * work schedules its follow-up task after a short delay so that animations finish first.
	 */
	final void automatic() {

		// Input stays off for the whole cascade.
		gameTool.setEnabled(false);
		if (arrangement()) {
			Action sequence = Actions.delay(0.21f, Actions.run(new AutomaticTaskD(this)));
			addAction(sequence);

		} else if (clearMatches()) {
			Action sequence = Actions.delay(0.2f, Actions.run(new AutomaticTaskE(this)));
			addAction(sequence);

		} else if (autoBlasting()) {
			Action sequence = Actions.delay(0.2f, Actions.run(new AutomaticTaskF(this)));
			addAction(sequence);

		} else if (isClearance() && moveBonus.getActions().size == 0) {

			// Win branch, entered only while the banner has no running actions. The first pass
			// clears the top stage's actions, which stops the tip loop, and plays the banner; the
			// bonus beams run when the banner ends.
			if (!gameData.bonusPlayed) {

				top.getRoot().clearActions();
				gameData.bonusPlayed = true;
				moveBonus();

			} else if (!isAfterShock()) {

				// Once no special remains on top, the level ends: all actions on this stage stop
				// and the overlay dims the board.
				getRoot().clearActions();
				black.setVisible(true);
				// The stored star total gains 10 per progress bar level, so level 3 adds 30.
				game.offsetY = (Integer) game.getPreference("starCount", 0);
				game.offsetY += (starRect.getLevel()) * 10;
				game.setPreference("starCount", game.offsetY);
				game.flushPreferences();
				starNumber.setValue(game.offsetY);

				// Levels 4, 7, 10 and so on offer product 007 before the success dialog;
				// payCallBack shows that dialog whether or not the purchase succeeds.
				if (gameData.level != 1 && (gameData.level - 1) % 3 == 0)
				{
				   doShop(ShopCodes.productCode007);
				}
				else
				{
				  a.b(""+gameData.level);
				  groupCompleted.showResult(gameData,starRect.getLevel());
				  addActor(groupCompleted);
					setFocus(groupCompleted);
				}
			} else {
				// Specials remain, so wait 0.5 s and let AftershockTask deal with them.
				Action sequence = Actions.delay(0.5f, Actions.run(new AftershockTask(this)));
				addAction(sequence);
			}

		} else {

			// No moves or time left: stop the actions on both stages and dim the board.
			if (gameData.parameter <= 0) {
				getRoot().clearActions();
				top.getRoot().clearActions();
				black.setVisible(true);
				// Past level 3 an offer for product 006 comes first; success restarts the level
				// with extra props, and failure shows the fail dialog.
				if (gameData.level > 3) {

					doShop(ShopCodes.productCode006);

				} else {
					a.a(gameData.level + "", "fail");
					groupFailed.showFailResult(gameData);
					addActor(groupFailed);
					setFocus(groupFailed);
				}

			} else {

				// Still playing: ToolResetTask runs after 0.2 s to close the cascade.
				addAction(Actions.delay(0.2F, Actions.run(new ToolResetTask(this))));
			}

		}

	}

	/**
	 * Removes one matched piece. It fires the piece's effect if it is a special, pops it from its
	 * cell, breaks a brick or lock uncovered beneath it, and damages stone or ice in neighbouring
	 * cells.
	 */
	private void blast(Image peek) {

		String name = peek.getUserObject().toString();

		// Only seven-letter specials have an effect; plain pieces go straight to removal.
		if (name.length() == 7) {
			String prop = name.substring(6);


			if (prop.equals("a")) {
				playClearanceLight(peek,true);
				clearCandys1(peek);

			} else if (prop.equals("b")) {
				playClearanceLight(peek,false);
				clearCandys2(peek);

			} else if (prop.equals("c")) {
				// Bombs found during a match use BombBlastAutoTask, while queued bombs fired by
				// autoBlasting use BombBlastTask.
				BombBlastAutoTask bombBlastAutoTask = new BombBlastAutoTask(this,peek);
				play9box(peek);
				addAction(Actions.sequence(Actions.delay(play9boxDelayTime), Actions.run(bombBlastAutoTask)));
			}

		}


		Array peekArray = allCandys.get(peek.getName());
		if (peekArray.size > 0) {
			peekArray.removeValue(peek, false);
		}

		// After removal the new top is checked once: a brick or lock directly beneath flies off,
		// and anything deeper stays.
		if (peekArray.size > 0) {

			Image peek2 = (Image) peekArray.peek();

			String name2 = peek2.getUserObject().toString();

			if (name2.equals("brick1")) {

				peekArray.removeValue(peek2, false);
				playBrickFly(peek2);

			} else if (name2.equals("lock")) {
				peekArray.removeValue(peek2, false);
				playLockFly(peek2);
			}
		}

		// Cell index to grid position: index 20 is row 2, column 4.
		int parseInt = Integer.parseInt(peek.getName());
		int y = parseInt / 8;
		int x = parseInt % 8;

		// Scans the 3x3 block around the cell. The bounds keep columns 0 to 7 and rows 0 to 8, and
		// isAdjacent then decides which of those cells are hit.
		for (int i = y - 1; i < y + 2; i++) {
			for (int j = x - 1; j < x + 2; j++) {
				if (j >= 0 && j <= 7 && i >= 0 && i <= 8) {
					int index = i * 8 + j;
					Image box = this.allBoxs.get(index);
					if (box.isVisible()) {
						if (BoardHelper.isAdjacent(this.allBoxs.get(parseInt), box)) {
							Array arr = this.allCandys.get(index + "");

							if (arr.size > 0) {
								playStone(arr);
							}
						}
					}
				}
			}

		}

	}

	/**
	 * Uses one bomp9 charge on the chosen cell's top piece; an empty cell re-enables input and
	 * spends nothing.
	 */
	final void cleanCandy9(Image item) {

		if (item != null) {
			Array array = allCandys.get(item.getName());
			if (array.size == 0) {
				gameTool.setEnabled(true);
				return;
			}

			// The pre-decrement saves the reduced count, so 3 charges become 2 before the label
			// updates.
			game.setPreference("bomp9Num", --game.valueU);
			game.flushPreferences();
			bomp9Label.setValue(game.valueU);
			gameTool.setEnabled(false);
			rect.setVisible(false);

			Image peek = (Image) array.peek();

			Bomb9BlastRunnable bomb9BlastRunnable = new Bomb9BlastRunnable(this,peek);
			play9box(peek);
			addAction(Actions.sequence(Actions.delay(play9boxDelayTime), Actions.run(bomb9BlastRunnable)));
		}

	}

	/**
	 * Same flow as cleanCandy9 through BombBlastRunnable; with isBoom true, no bomp charge is
	 * spent or saved.
	 */
	final void cleanLineColumn(Image item, boolean isBoom) {
		if (item != null) {

			Array array = allCandys.get(item.getName());
			if (array.size == 0) {
				gameTool.setEnabled(true);
				return;
			}
			if (!isBoom) {
				game.setPreference("bompNum", --game.valueT);
				game.flushPreferences();
				bompLabel.setValue(game.valueT);
			}

			gameTool.setEnabled(false);
			rect.setVisible(false);

			Image peek = (Image) array.peek();
			BombBlastRunnable b = new BombBlastRunnable(this,peek);
			play9box(peek);
			addAction(Actions.sequence(Actions.delay(play9boxDelayTime), Actions.run(b)));
		}

	}

	/**
	 * Removes a set of pieces with effects and credits half the set size, by integer division, to
	 * the progress bar, so 7 pieces add 3. Stones and ice take two hits, locks and bricks fly
	 * away, and candies are popped and uncover any brick beneath.
	 */
	private void clearCandy(Array array) {
		starRect.addProgress(array.size/2);
		for (int i = 0; i < array.size; i++) {
			Image item  = (Image) array.get(i);
			// The effect index equals the cell index because allFoams was built in the same order
			// as allBoxs.
			AnimatedActor foam = (AnimatedActor) allFoams.get(Integer.parseInt(item.getName()));
			foam.playAndHide();
			foam.restart();

			// Particle file chosen by colour; names outside the five listed keep the red effect.
			String startStr = "starred.p";

			String itemName = item.getUserObject().toString();
			if (itemName.equals("candy1")) {
				startStr = "starred.p";
			} else if (itemName.equals("candy2")) {
				startStr = "staryellow.p";
			} else if (itemName.equals("candy3")) {
				startStr = "starzi.p";
			} else if (itemName.equals("candy4")) {
				startStr = "starblue.p";
			} else if (itemName.equals("candy0")) {
				startStr = "stargreen.p";
			}

			ParticleActor sun5 = new ParticleActor(startStr);
			sun5.placeEffect(item.getX(Align.center),item.getY(Align.center));
			sun5.setDuration(100);
			top.addActor(sun5);
			// Adds the piece's score and shows the popup through playNumberLight.
			playNumberLight(item);
			Array itemArray = allCandys.get(item.getName());
			if (itemArray.size > 0) {
				String itemType = item.getUserObject().toString();
				if (itemType.equals("lock")) {
					itemArray.removeValue(item, false);
					item.remove();
					playLockFly(item);
				} else if (itemType.equals("brick1")) {
					itemArray.removeValue(item, false);
					item.remove();
					playBrickFly(item);

				} else if (itemType.startsWith("candy")) {
					itemArray.removeValue(item, false);
					item.remove();
					item.clear();
					// A brick lying directly under a removed candy is broken too.
					if (itemArray.size > 0) {
						Image peek = (Image) itemArray.peek();

						if (peek.getUserObject().toString().equals("brick1")) {
							peek.remove();
							itemArray.removeValue(peek, false);
							playBrickFly(peek);
						}

					}
				} else if (itemType.equals("stone1")) {
					// The first hit turns stone1 into stone2 in place; the second hit removes it.
					item.setDrawable(game.createPngDrawable("stone2"));
					item.setUserObject("stone2");
					playStoneBoom(item); 

				} else if (itemType.equals("stone2")) {
					item.remove();
					itemArray.removeValue(item, false);
					playStoneBoom(item);
					item.clear();
				} else if (itemType.equals("ice1")) {
					item.setDrawable(game.createPngDrawable("ice2"));
					item.setUserObject("ice2");
					playIceBoom(item);

				} else if (itemType.equals("ice2")) {
					itemArray.removeValue(item, false);
					item.remove();
					playIceBoom(item);
					item.clear();
				}
			}
		}
	}

	/**
	 * Row clear: collects every plain top piece in the item's row and queues any other special
	 * there to fire later. Item 20 is in row 2, so cells 16 to 23 are checked.
	 */
	private void clearCandys1(Image item) {
		Array array = new Array();
		array.add(item);
		int parseInt = Integer.parseInt(item.getName());
		int index =  parseInt / 8;
		for (int i = 0; i < 8; i++) {
			int index2 = index * 8 + i;
			Image box2 = allBoxs.get(index2);
			if (box2.isVisible()) {

				Array array2 = allCandys.get(index2 + "");

				if (array2.size > 0) {
					Image item2 = (Image) array2.peek();
					// The item is seven letters long, so it is not added twice, and the equals
					// check keeps it from queuing itself.
					if (item2.getUserObject().toString().length() < 7) {
						array.add(item2);
					} else {
						if (!item.equals(item2)) {
							putBlastPrepare(item2);
						}
					}
				}
			}
		}

		clearCandy(array);
	}

	/**
	 * Column clear over all nine rows: item 20 is in column 4, so cells 4, 12 and so on up to 68
	 * are checked.
	 */
	private void clearCandys2(Image item) {
		Array array = new Array();
		array.add(item);
		int parseInt = Integer.parseInt(item.getName());
		int index = parseInt % 8;

		for (int i = 0; i < 9; i++) {
			int index2 = i * 8 + index;
			Image box2 = allBoxs.get(index2);
			if (box2.isVisible()) {

				Array array2 = allCandys.get(index2 + "");

				if (array2.size > 0) {
					Image item2 = (Image) array2.peek();
					String itemName = item2.getUserObject().toString();
					if (itemName.length() < 7) {
						array.add(item2);
					} else {
						if (!item.equals(item2)) {
							putBlastPrepare(item2);
						}
					}
				}
			}
		}
		clearCandy(array);
	}

	/**
	 * 消除目标
	 */
	final void clearCandys3(Image item) {
		// 3x3 clear around the item. getBox returns null off the board or for hidden cells, so an
		// edge cell just checks fewer neighbours.
		Array array = new Array();
		array.add(item);
		int parseInt = Integer.parseInt(item.getName());
		int y = parseInt / 8;
		int x = parseInt % 8;

		for (int i = y - 1; i < y + 2; i++) {
			for (int j = x - 1; j < x + 2; j++) {
				int index = i * 8 + j;
				Image box2 = getBox(j, i);

				if (box2 != null && box2.isVisible()) {

					Array array2 = allCandys.get(index + "");

					if (array2.size > 0) {
						Image item2 = (Image) array2.peek();
						String itemName = item2.getUserObject().toString();
						if (itemName.length() < 7) {
							array.add(item2);
						} else {
							if (!item.equals(item2)) {
								putBlastPrepare(item2);
							}
						}
					}
				}
			}
		}
		clearCandy(array);
	}

	/**
	 * Clears the item's own kind across the board by passing it as both source and target.
	 */
	private void clearCandys4(Image item) {
		superClear(item,item);
	}

	/**
	 * Builds all 72 cells in row-major order, each with an explosion and a glow on the top stage.
	 * The three lists get entries in the same order, so one index addresses a cell, its explosion
	 * and its glow.
	 */
	private void createBoxs() {
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 8; j++) {
				Image a = game.createPngImage("cube");
				a.setName((i * 8 + j) + "");
				allBoxs.add(a);
				
		a.setSize(Game.CELL_SIZE,Game.CELL_SIZE);
		// Row 0 sits highest: y drops by one cell height for each row.
		a.setPosition(baseX-2+j*a.getWidth(), baseY+580-i*a.getHeight());
				addActor(a);

				// 添加爆炸容器
				AnimatedActor foam = new AnimatedActor(game.loadPngRegion("boomcommon"), 10);
				foam.setSize(Game.CELL_SIZE, Game.CELL_SIZE);
				foam.setVisible(false);
				foam.setName((i * 8 + j) + "");
				foam.setPosition(a.getX(Align.center) - foam.getWidth() / 2, a.getY(Align.center) - foam.getHeight() / 2);
				allFoams.add(foam);
				top.addActor(foam);

				// 添加光效容器
				AnimatedActor light = new AnimatedActor(game.loadPngRegion("makespxia"), 6);
				light.setSize(100, 100);
				light.setVisible(false);
				light.setName((i * 8 + j) + "");
				light.setPosition(a.getX(Align.center) - light.getWidth() / 2, a.getY(Align.center) - light.getHeight() / 2);
				allPropsLights.add(light);
				top.addActor(light);

			}
		}
	}

	/**
	 * Places a new special on top of the item's cell stack, at the item's position, named after
	 * the cell; callers deal with the piece it covers.
	 */
	private Image createProps(Image item, String name) {
		Image image = game.createPngImage(name);
		image.setSize(Game.CELL_SIZE, Game.CELL_SIZE);
		image.setUserObject(name);
		image.setName(item.getName());
		image.setPosition(item.getX(), item.getY());

		addActor(image);

		Array array = allCandys.get(item.getName());
		array.add(image);
		return image;
	}

	/**
	 * Runs handle on every visible top piece and reports whether any match was cleared. Progress
	 * is added once per call: 3 below level 6 and 1 from level 6 on.
	 */
	private boolean clearMatches() {
		boolean b = false;

		for(int j = 0; j < 72; j++){
			Image ev = allBoxs.get(j);
			if(ev.isVisible()){
				Array array = allCandys.get(ev.getName());
				if (array.size != 0) {
					Image peek = (Image) array.peek();
					if (handle(peek)) {
						b = true;
						game.playSound("button_down");
					}
				}
			}
		}


			if (gameData.level < 6) {
				starRect.addProgress(3);
			} else {
				starRect.addProgress(1);
			}
		return b;
	}

	/**
	 * Refresh prop: tries one random swap partner for each plain candy on top, and swaps only
	 * pairs of idle candies, so some candies may not move.
	 */
	final void doRefresh() {
		d_2.a("0", "frush", "none");
		gameTool.setEnabled(false);

		for(int j = 0; j < 72; j++){
			Image evBox = this.allBoxs.get(j);
			if(evBox.isVisible()){
				Array stack = this.allCandys.get(evBox.getName());
				if (stack.size > 0) {
		Image top2 = (Image) stack.peek();

		if (top2.getUserObject().toString().startsWith("candy") ) {
			// The partner is drawn from all 72 cells; a hidden or empty cell, a non-candy, a busy
			// piece or the candy itself leaves this candy in place.
			int randomInt = DefaultGame.randomInt(0, 72);
			Image box2 = this.allBoxs.get(randomInt);
			if(box2.isVisible()){
			Array stack2 = allCandys.get(box2.getName());
			if (stack2.size > 0) {
				Image top3 = (Image) stack2.peek();
				if (top3.getUserObject().toString().startsWith("candy") && top3.getActions().size == 0 && top2.getActions().size == 0) {
					if (!top2.equals(top3)) {


						// Both stacks trade their tops and the pieces trade cell names, so stack
						// and name agree before the 0.6 s moves start.
						pop(top2);
						pop(top3);

						stack.removeValue(top2, false);
						stack2.removeValue(top3, false);
						top2.setName(box2.getName());
						top3.setName(evBox.getName());
						stack.add(top3);
						stack2.add(top2);

						top2.addAction(Actions.moveTo(box2.getX(), box2.getY(), 0.6f));
						top3.addAction(Actions.moveTo(evBox.getX(), evBox.getY(), 0.6f));
					}

				}
			}
}
}

}

	}}
		// Control returns to the player when isCanEliminate reports false; when it reports true,
		// the cascade runs.
		if (!isCanEliminate()) {
			gameTool.setEnabled(true);

		} else {

			automatic();
		}

	}

	/**
	 * Opens the shop dialog for a product and routes its result to payCallBack through the static
	 * PayDialog callback; isShoping lets the next pause call go by without the pause dialog.
	 */
	final void doShop(String productCode) {
		isShoping = true ; 
		groupShop.setGoodsId(productCode);
		groupShop.refreshContent();
		groupShop.setVisible(true);
		PayDialog.setCallback(payResultCallBack);
		setFocus(groupShop);

	}

	/**
	 * Shuffle used when no move is left: the same random pairing as doRefresh, then AutoPlayTask
	 * on the top stage after 0.7 s, once the 0.6 s moves have finished.
	 */
	final void doUpset() {

		game.playSound("nomatch");
		gameTool.setEnabled(false);

		for (int j = 0; j < 72; j++) {
			Image evBox = this.allBoxs.get(j);
			if(evBox.isVisible()){
			Array stack = this.allCandys.get(evBox.getName());
			if (stack.size > 0) {
				Image top2 = (Image) stack.peek();
				if (top2.getUserObject().toString().startsWith("candy")) {
					int a = DefaultGame.randomInt(0, 72);
					Image box2 = this.allBoxs.get(a);
					if(box2.isVisible()){
					Array stack2 = this.allCandys.get(box2.getName());
					if (stack2.size > 0) {
						Image top3 = (Image) stack2.peek();
						if (top3.getUserObject().toString().startsWith("candy") && top3.getActions().size == 0 && top2.getActions().size == 0) {
							if (!top2.equals(top3)) {

								pop(top2);
								pop(top3);

								stack.removeValue(top2, false);
								stack2.removeValue(top3, false);
								top2.setName(box2.getName());
								top3.setName(evBox.getName());
								stack.add(top3);
								stack2.add(top2);

								top2.addAction(Actions.moveTo(box2.getX(), box2.getY(), 0.6f));
								top3.addAction(Actions.moveTo(evBox.getX(), evBox.getY(), 0.6f));
							}

						}
					}
				}
				}
			}
			
	}
		}
		RunnableAction a = Actions.run(new AutoPlayTask(this));
		top.addAction(Actions.delay(0.7f,a));

	}

	/**
	 * Resolves a swap of item1 and item. It returns false only when the swap produced nothing: a
	 * fruit swap whose partner made no match, or a plain swap where neither side matched. The king
	 * paths always return true.
	 */
	final boolean eliminate(Image item1, Image item) {
		boolean b = true;
		String name = item1.getUserObject().toString();
		String name2 = item.getUserObject().toString();

		// Two kings do nothing but hand control back.
		if (name.equals("candyking") && name2.equals("candyking")) {
			gameTool.setEnabled(true);
		} else if (name.equals("candyking") && name2.length() == 7) {
			// A king with a special sends every piece of that colour to blast through goVariable.
			goVariable(item1,item);
		} else if (name2.equals("candyking") && name.length() == 7) {
			goVariable(item,item1);
		} else if (name.equals("candyking")) {
			// A king with anything else clears that piece's kind across the board.
			superClear(item1,item);

		} else if (name2.equals("candyking")) {
			superClear(item,item1);

		} else if (name.startsWith("fruit")) {
			// Fruits never match, so only the other piece is tested; a fruit that sits in the
			// lowest cell of its column after a match flies to the collection panel.
			int parseInt = Integer.parseInt(item1.getName());
			Image box2 = allBoxs.get(parseInt);
			boolean nadir = isNadir(box2);
			b = handle(item);

			if (nadir && b) {

				item1.remove();
				Array allActor = allCandys.get(box2.getName());
				allActor.removeValue(item1, false);
				top.addActor(item1);
				RunnableAction a = Actions.run(new FruitArriveRemoveTask(this, item1));
				int fruitIndex = Integer.parseInt(name.substring(5));
				// Panel slot per fruit type, 80 px apart: fruit2 heads for x = screenWidth / 2 -
				// 35 + 160 - 15.
				int posX = game.screenWidth / 2 - 35 + fruitIndex * 80;
				gameData.fruitsOnBoard--;
				gameData.fruitsCollected[fruitIndex]++;
				groupFruit.updateCount(fruitIndex);
				item1.addAction(Actions.scaleTo(0.5f,0.5f,0.6f));
				item1.addAction(Actions.sequence(
						Actions.moveTo(box2.getX(), box2.getY(), 0.3f,Interpolation.pow2),
						Actions.moveTo(posX-15, game.screenHeight-110-15,0.6f,Interpolation.pow2),a));

			}
			RunnableAction a = Actions.run(new AutomaticTask(this));
			if (b) {
				addAction(Actions.sequence(Actions.delay(0.5f), a));
			}
		} else if (name2.startsWith("fruit")) {

			int parseInt = Integer.parseInt(item.getName());
			Image box2 = allBoxs.get(parseInt);
			b = handle(item1);

			if (isNadir(box2) && b) {
				item.remove();
				Array allActor = allCandys.get(box2.getName());
				allActor.removeValue(item, false);
				top.addActor(item);

				RunnableAction a = Actions.run(new FruitArriveRemoveTaskB(this, item));
				int fruitIndex = Integer.parseInt(name2.substring(5));
				int posX = game.screenWidth / 2 - 35 + fruitIndex * 80;
				gameData.fruitsOnBoard--;
				gameData.fruitsCollected[fruitIndex]++;
				groupFruit.updateCount(fruitIndex);
				item.addAction(Actions.scaleTo(0.5f,0.5f,0.6f));
				item.addAction(Actions.sequence(
						Actions.moveTo(box2.getX(), box2.getY(), 0.3f,Interpolation.pow2),
						Actions.moveTo(posX-15, game.screenHeight-110-15,0.6f,Interpolation.pow2),a));
			}
			RunnableAction a = Actions.run(new AutomaticTaskB(this));
			if (b) {
				addAction(Actions.sequence(Actions.delay(0.4f), a));
			}
		} else {

			// Plain swap: both sides are tested, even when the first one already matches.
			boolean handle = handle(item1);
			boolean handle2 = handle(item);
			RunnableAction a = Actions.run(new AutomaticTaskC(this));
			if (handle || handle2) {
				addAction(Actions.sequence(Actions.delay(0.4f), a));

			}
			if (!handle && !handle2) {
				b = false;
			}
		}

		return b;
	}

	/**
	 * Helper for getCross and getVertical. It adds the top piece of cell i to array and returns
	 * true when that piece has item's colour, ignoring a special's letter, so candy2 and candy2b
	 * match. A lock is looked through to the piece beneath it; hidden, empty or non-candy cells
	 * stop the scan.
	 */
	private boolean explore(Array array, Image item, int i) {

		Image box2 = allBoxs.get(i);

		if (!box2.isVisible()) {
			return false;
		}

		Array array3 = allCandys.get(i + "");

		if (array3.size == 0) {
			return false;

		} else {

			Image peek = (Image) array3.peek();
			String peekName = peek.getUserObject().toString();

			//加锁目标要特殊判断
			if (peekName.equals("lock")) {

				peek = (Image) array3.get(array3.size - 2);
				peekName = peek.getUserObject().toString();
			}
			if (!peekName.startsWith("candy")) {
				return false;
			} else {

				if (peekName.length() == 7) {
					peekName = peekName.substring(0, 6);
				}
				String name = item.getUserObject().toString();
				if (name.length() == 7) {
					name = name.substring(0, 6);
				}

				if (peekName.equals(name)) {
					array.add(peek);
					return true;
				} else {
					return false;
				}

			}


		}
	}

	/**
	 * Finds the piece that should fall into the empty cell item and moves it there, returning it,
	 * or null when nothing can come. A column with no visible cell above spawns a new piece.
	 * Otherwise the nearest visible non-empty cell above decides: a candy drops, a fruit drops or,
	 * at the column's lowest cell, flies out, and a blocker makes the gap pull a piece diagonally
	 * from above.
	 */
	private Image findUpCandy(Image item) {

		if (!isTopBox(item)) {
			int x =  Integer.parseInt(item.getName()) % 8;

			// Walks upward from the row just above; hidden cells, empty cells and cells with any
			// other kind of top are passed over.
			for (int i = Integer.parseInt(item.getName()) / 8 - 1; i >= 0; i--) {

				Image currentBox = allBoxs.get(i * 8 + x);
				if (currentBox.isVisible()) {
					Array array = allCandys.get(currentBox.getName());
					if (array.size > 0) {

						Image peek = (Image) array.peek();
						String peekName = peek.getUserObject().toString();

						if (peekName.startsWith("candy")) {
							// 是顶层糖果 可以直接移过去
							pop(peek);
							Array array2 = allCandys.get(item.getName());
							Image item2 = (Image) array.pop();
							array2.add(item2);
							peek.setName(item.getName());
							peek.clearActions();
							addBounceAction(peek, item, null);
							return peek;

						} else if (peekName.startsWith("fruit")) {
	
								pop(peek);

								// A fruit arriving at the lowest visible cell of its column is
								// collected instead of landing.
								if (isNadir(item)) {
									array.pop();
									top.addActor(peek);
									RunnableAction a = Actions.run(new FruitArriveClearTask(this, peek));
									int fruitIndex = Integer.parseInt(peekName.substring(5));
									int posX = game.screenWidth / 2 - 35 + fruitIndex * 80;
									gameData.fruitsOnBoard--;
									gameData.fruitsCollected[fruitIndex]++;
									groupFruit.updateCount(fruitIndex);

									peek.clearActions();
									peek.addAction(Actions.scaleTo(0.5f,0.5f,0.6f));

									peek.addAction(Actions.sequence(
											Actions.moveTo(item.getX(), item.getY(), 0.2f,Interpolation.pow2),
											Actions.moveTo(posX-15, game.screenHeight-110-15,0.6f,Interpolation.pow2),a));

								} else {
									pop(peek);
									Array array2 = allCandys.get(item.getName());
									Image item2 = (Image) array.pop();
									array2.add(item2);
									peek.setName(item.getName());
									peek.clearActions();
									addBounceAction(peek, item, null);
									return peek;
								}

						} else if (peekName.startsWith("stone") || peekName.startsWith("ice") || peekName.equals("lock")) {

							// Stone, ice or a lock blocks the column, so a piece is taken from the
							// upper-left or upper-right neighbour instead.
							Image returnUpLeftOrRightCandy = returnUpLeftOrRightCandy(item);

							RunnableAction a = Actions.run(new FruitFlyToBarTask(this,returnUpLeftOrRightCandy,item,array));

							//该位置向左或者右走一下
							if (returnUpLeftOrRightCandy != null) {

								Array array2 = allCandys.get(item.getName());
								returnUpLeftOrRightCandy.clearActions();

								array2.add(returnUpLeftOrRightCandy);
								returnUpLeftOrRightCandy.setName(item.getName());

								addBounceAction(returnUpLeftOrRightCandy, item, a);

								// Returns the blocker, not the moved piece; a non-null result
								// still tells arrangement that something moved.
								return peek;

							} else {

								return null;

							}

						}
					}



				}

			}
		} else {
			// Top cell of its column: a fresh piece is spawned above it and dropped in.
			Image candy = AddCandy(item);
			candy.clearActions();
			addBounceAction(candy, item, null);
			return candy;
		}
		return null;
	}

	/**
	 * Cell at column x and row y, or null when it is off the 8 by 9 grid or hidden; callers rely
	 * on null at the edges.
	 */
	private Image getBox(int x, int y) {
		Image box2 = null ; 
		if (x < 0 || x > 7 || y < 0 || y > 8) {
			return null ; 
		}else{
		box2 = allBoxs.get(y* 8 +x ) ; 
		if(!box2.isVisible()){
				box2 = null ; 
		}
		}
		return box2;
	}

	/**
	 * Counts every brick1 at any depth in every visible cell's stack; init and reStart store the
	 * result as the brick goal.
	 */
	private int getBrickNumber() {
		int num = 0;
		for (int j = 0; j < 72; j++) {
			Image box = this.allBoxs.get(j);
			if(box.isVisible()){

			Array array = allCandys.get(box.getName());
			for (int j2 = 0; j2 < array.size; j2++) {
				Image item = (Image) array.get(j2);
				if (item.getUserObject().toString().equals("brick1")) {
					num++;
				}
			}
			}
		}
		return num;
	}

	/**
	 * Same-colour run through item's row, right side first and then left, each side stopping at
	 * the first mismatch; item itself is not included. A red at column 3, with reds at columns 1,
	 * 2 and 4 and other colours at 0 and 5, gives three pieces.
	 */
	private Array getCross(Image item) {

		Array array = new Array();
		int parseInt = Integer.parseInt(item.getName());
		int y = parseInt / 8;
		int x = parseInt % 8;

		for (int c = x + 1; c < 8; c++) {

			boolean explore = explore(array, item, y * 8 + c);
			if (explore == false) {
				break;
			}

		}

		for (int c = x - 1; c >= 0; c--) {
			boolean explore = explore(array, item, y * 8 + c);
			if (explore == false) {
				break;
			}

		}

		return array;
	}

	/**
	 * Reports whether item's colour can form a line of three with one swap by trying 24 fixed
	 * shapes around it. On a hit it leaves the two pieces to swap in candy1 and candy2 for the
	 * hint.
	 */
	private boolean getReadyCandys(Image item) {

		boolean ganker = false;
		// 组合都找全
		int parseInt = Integer.parseInt(item.getName());
		int x = parseInt % 8;
		int y = parseInt / 8;

		String peekName = item.getUserObject().toString();
		Array peekArray = allCandys.get(item.getName());
		if (peekName.equals("lock")) {
			if (peekArray.size > 1) {
				Image peek = (Image) peekArray.get(peekArray.size - 2);
				peekName = peek.getUserObject().toString();
			}
		}
		// Only the colour counts: candy2b is treated as candy2.
		if (peekName.length() == 7) {
			peekName = peekName.substring(0, 6);
		}

		// Neighbour offsets; entry 8 is item itself. getBox turns off-board or hidden cells into
		// null, and fitsPattern rejects any pattern that uses one.
		int[][] ints = new int[][] {
				{ x + 1, y }, { x + 2, y }, { x + 3, y }, { x - 1, y + 1 }, { x, y + 1 }, { x + 1, y + 1 }, { x, y + 2 },
				{ x, y + 3 },
				{ x, y }, { x + 2, y + 1 }, { x - 2, y + 1 }, { x + 1, y + 2 }, { x - 1, y }, { x - 1, y + 2 },{ x, y - 1 }, { x + 1, y - 1 }, { x + 2, y - 1 }, { x - 1, y - 1 }, { x - 2, y - 1 }, { x + 1, y - 2 },{ x - 1, y - 2 },{x-2,y},{x,y-2}};


			// array keeps nulls for missing cells, so every index below still lines up with the
			// offset table.
			Array array = new Array();
			
			for (int i = 0; i < ints.length; i++) {
				Image box = getBox(ints[i][0],ints[i][1]);
				array.add(box);
			}

		// indexes into the box list above; each row is one candidate swap pattern
		int groundZerox[][] = new int[][]{
		{4,5,6,8},
		{4,3,6,8},
		{4,8,3,5},
		{0,5,8,1},
		{4,8,6,7},
		{6,7,8,4},
		{0,8,1,2},
		{1,2,8,0},
		{4,8,5,9},
		{4,8,3,10},
		{0,8,5,11},
		{12,8,3,13},
		{14,8,15,16},
		{14,8,17,18},
		{0,8,15,19},
		{12,8,17,20},
		{21,10,12,8},
		{1,9,0,8},
		{6,13,4,8},
		{6,11,4,8},
		{21,18,12,8},
		{1,16,0,8},
		{22,20,14,8},
		{22,19,14,8},
		};

		// The first shape that fits wins. Shape {4,5,6,8} means: piece a at (x, y+1) may be any
		// candy, while b at (x+1, y+1), c at (x, y+2) and item share the colour, so swapping a and
		// b lines up item, b and c in column x.
		for (int i = 0; i < groundZerox.length; i++) {
			if (fitsPattern(array, peekName,groundZerox[i][0],groundZerox[i][1],groundZerox[i][2],groundZerox[i][3])){
				ganker = true ; 
				break;	
			}
		}
		return ganker;

	}

	/**
	 * Left x for the score label by digit count: under 1000 gives 210, 1000 to 9999 gives 205, up
	 * to 99999 gives 200, up to 999999 gives 195, and 1000000 or more falls back to 210.
	 */
	private float getScoreLabelX(int num) {
		float a = 210;
		if (num >= 1000) {
			if (num < 10000 && num > 999) {
				a = 205;
			} else if (num < 100000 && num > 9999) {
				a = 200;
			} else if (num < 1000000 && num > 99999) {
				a = 195;
			}
		}
		return a;
	}

	/**
	 * Column counterpart of getCross: it scans down through row 8 first, then up, and excludes
	 * item.
	 */
	private Array getVertical(Image item) {

		Array array = new Array();
		int parseInt = Integer.parseInt(item.getName());
		int y = parseInt / 8;
		int x = parseInt % 8;

		for (int c = y + 1; c < 9; c++) {

			boolean explore = explore(array, item, c * 8 + x);
			if (explore == false) {
				break;
			}

		}

		for (int c = y - 1; c >= 0; c--) {

			boolean explore = explore(array, item, c * 8 + x);
			if (explore == false) {
				break;
			}

		}

		return array;
	}

	/**
	 * King swapped with the special item. Every top piece of item's colour, judged by the first
	 * six letters so specials count too, is queued to blast. The king spins and leaves its stack,
	 * and a beam flies from the king to each target.
	 */
	private void goVariable(Image item2,Image item) {

		Array peekRemove = new Array();
		for (int i = 71; i >= 0; i--) {
			Image box = allBoxs.get(i);
			if(box.isVisible()){
				Array array3 = allCandys.get(box.getName());
				if (array3.size > 0) {
					Image peek3 = (Image) array3.peek();
					String peekName3 = peek3.getUserObject().toString();
					String subString = item.getUserObject().toString().substring(0,
							6);

					if (peekName3.startsWith(subString)) {
						peekRemove.add(peek3);
						putBlastPrepare(peek3);
					}
				}
			}
		
		}



		item2.setOrigin(item2.getWidth() / 2 ,item2.getHeight()/2);
		// No stack holds the king after the next lines, so cascade scans no longer see it while it
		// spins.
		item2.addAction(Actions.forever(Actions.rotateBy(360, 1)));
		Array peekArray7 = allCandys.get(item2.getName());
		peekArray7.removeValue(item2, false);

		for (int i = 0; i < peekRemove.size; i++) {
			Image item6 = (Image) peekRemove.get(i);

			Image sun5 = game.createPngImage("endMove1");
			sun5.setOrigin(sun5.getX(Align.center), sun5.getY(Align.center));
			top.addActor(sun5);

			sun5.setVisible(false);

			if (i == peekRemove.size - 1) {
				sun5.setName("end");
			} else {
				sun5.setName(" ");
			}

			float a7 =  item2.getX(Align.center) - sun5.getWidth() / 2;
			float b7 = item2.getY(Align.center)  - sun5.getHeight() / 2; 
			
			sun5.setPosition(a7, b7);
			// Beams leave 0.2 s apart and travel at 1200 px per second, as in
			// ReleaseUltimateProps.
			DelayAction delay = Actions.delay(0.2f * i);

			float a2 = item6.getX(Align.center) - sun5.getWidth() / 2;
			float b2 = item6.getY(Align.center) - sun5.getHeight() / 2;
			sun5.rotateBy(MathUtils.atan2(b2 - b7, a2 - a7) * MathUtils.radiansToDegrees);
			double pow3 = Math.pow(a7 - a2, 2);
			double pow4 = Math.pow(b7 - b2, 2);
			double sqrt2 = Math.sqrt(pow3 + pow4);
			float t4 = (float) sqrt2 / 1200;
			MoveToAction moveTo4 = Actions.moveTo(a2, b2, t4);

			RunnableAction run = Actions.run(new CandyMergeTask(this,sun5,t4,item,item6,item2));
			Action sequence2 = Actions.sequence(delay, Actions.run(new ShowAndMoveTask(this,sun5,moveTo4,run)));
			sun5.addAction(sequence2);
		}


	}

	/**
	 * Tests item1 for a line of three or more through it; if one is found, it removes the line
	 * with effects and may leave a special in item1's cell. The special depends on run lengths
	 * counted without item1: 2 across and 2 down gives c, 3 across gives b, 3 down gives a, and 4
	 * in either direction gives candyking.
	 */
	private boolean handle(Image item1) {

		Array array = new Array();
		Array cross = getCross(item1);
		Array vertical = getVertical(item1);
		array.add(item1);
		
		// A run of one neighbour only makes a pair and is ignored, so a T with 1 across and 2 down
		// still clears the 2 down.
		if(cross.size>1){
			array.addAll(cross);
		}
		if(vertical.size>1){
			array.addAll(vertical);
		}

		// item1 plus at least two neighbours in one line.
		if (array.size >= 3) {

			for (int i = 0; i < array.size; i++) {

				Image item = (Image) array.get(i); 
		        item.setOrigin(item.getWidth() / 2 ,item.getHeight()/2);
		        item.addAction(Actions.scaleTo(0, 0, 0.5f));
				// blast pops the piece from its stack, so the special created below lands in an
				// emptied cell.
				blast(item);

				AnimatedActor foam = (AnimatedActor) allFoams.get(Integer.parseInt(item.getName()));
				foam.playAndHide();
				foam.restart();

				String startStr = "starred.p";

				String itemName = item.getUserObject().toString();
				if (itemName.equals("candy1")) {
					startStr = "starred.p";
				} else if (itemName.equals("candy2")) {
					startStr = "staryellow.p";
				} else if (itemName.equals("candy3")) {
					startStr = "starzi.p";
				} else if (itemName.equals("candy4")) {
					startStr = "starblue.p";
				} else if (itemName.equals("candy0")) {
					startStr = "stargreen.p";
				}

				ParticleActor sun5 = new ParticleActor(startStr);
				sun5.placeEffect(item.getX(Align.center),item.getY(Align.center));
				sun5.setDuration(100);
				top.addActor(sun5);
				playNumberLight(item);
			}

			String name = item1.getUserObject().toString();
			if (name.length() == 7) {
				name = name.substring(0, 6);
			}

			// Order matters: an L or T of 2 and 2 is chosen before the longer single lines are
			// checked.
			if (cross.size == 2 && vertical.size == 2) {
				Image createProps = createProps(item1, name + "c");
				playLight(createProps);

			} else if (cross.size == 3) {
				Image createProps = createProps(item1, name + "b");
				playLight(createProps);

			} else if (vertical.size == 3) {

				Image createProps = createProps(item1, name + "a");
				playLight(createProps);


			} else if (cross.size == 4 || vertical.size == 4) {

				Image createProps = createProps(item1, "candyking");
				playLight(createProps);

			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True while any visible top piece is a seven-letter special; the win branch waits until those
	 * have fired.
	 */
	private boolean isAfterShock(){

		boolean isAfterShock = false;

		for( int i = 0 ; i < 72; i++){
			Image evBox = allBoxs.get(i);
			if (evBox.isVisible()) {
				Array array = allCandys.get(evBox.getName());
				if (array.size > 0) {
					Image peek = (Image) array.peek();

					if (peek.getUserObject().toString().length()==7) {
						isAfterShock = true;
					}
				}
			}
		}
		return isAfterShock;
	}

	/**
	 * Whether the player has any move left. A king on top always counts, and candies and locks are
	 * tested with getReadyCandys, which also sets candy1 and candy2 for the hint. It stops at the
	 * first hit.
	 */
	final boolean isCanEliminate() {
		for( int i = 0 ; i < 72; i++){
			Image box = allBoxs.get(i);
			if (box.isVisible()) {
				Array array = allCandys.get(box.getName());
				if (array.size > 0) {
					Image peek = (Image) array.peek();
					String objName = peek.getUserObject().toString();
					if (objName.equals("candyking")) {
						return true;
					}
					if (objName.startsWith("candy") || objName.startsWith("lock")) {
						if (getReadyCandys(peek)) {
							return true;
						}
					}

				}
			}
		}
		return false;
	}

	// 已经通关
	private boolean isClearance() {

		// Fruit levels use FailDialog.isGoalMet; other levels need every counted brick cleared.
		boolean won = false;
		// 如果是水果关卡
		if (gameData.isFruitLevel) {
			won = FailDialog.isGoalMet(gameData);

		} else {

			won = (gameData.brickCleared == gameData.brickTotal);
		}
		return won;
	}

	/**
	 * True when no visible cell lies below item in its column, so item is the lowest playable
	 * cell; row 8 is always the bottom.
	 */
	final boolean isNadir(Image item) {

		int a = Integer.parseInt(item.getName());
		int y = a / 8 ; 
		if(y == 8){
			return true ; 
		}else{
		for(int i  = (a / 8) +1 ; i < 9 ; i++){
			int x = a % 8 ;
			int index = i * 8 + x ; 
			Image evItem = allBoxs.get(index); 
			if(evItem.isVisible()){
				return false ;
			}
		}
		return true;

		}
		
	}

	/**
	 * 判断是否顶层
	 * 
	 */
	private boolean isTopBox(Image box) {

		// Mirror of isNadir: row 0, or no visible cell above in the same column, marks a cell that
		// new pieces spawn into.
		int a = Integer.parseInt(box.getName());
		int y = a / 8 ; 
		if(y == 0){
			return true ; 
		}else{
			for(int i  = (a / 8) -1 ; i >= 0 ; i--){
				int x = a % 8 ;
				int index = i * 8 + x ; 
				Image evItem = allBoxs.get(index); 
				if(evItem.isVisible()){
					return false ;
				}
			}
			return true;

		}
	}

	/**
	 * The banner slides in from the left over 1 s, holds for 0.5 s, slides out over 1 s, and then
	 * UltimatePropsReleaseTask runs: 2.5 s in all.
	 */
	private void moveBonus() {
		game.playSound("finaltry");
		moveBonus.setPosition(-moveBonus.getWidth(),game.screenHeight/2);
		top.addActor(moveBonus);
		MoveToAction a1 = Actions.moveTo(game.screenWidth / 2 - moveBonus.getWidth() / 2, game.screenHeight / 2, 1);

		MoveToAction a2 = Actions.moveTo(-moveBonus.getWidth(), game.screenHeight / 2, 1);
		RunnableAction a3 = Actions.run(new UltimatePropsReleaseTask(this));
		moveBonus.addAction(Actions.sequence(a1, Actions.delay(0.5f), a2, a3));

	}

	/**
	 * Hint tick. It does nothing while input is off or while a dialog, the help overlay or the
	 * pause screen is up. Otherwise it counts timer down, and at zero it either shuffles when no
	 * move exists or wiggles the pair found by isCanEliminate.
	 */
	final void needToTip() {

		if (gameTool.enabled) {

			if( groupFailed.getY() < 1000 && groupFailed.getParent()!=null ||
					groupCompleted.getY() < 1000 && groupCompleted.getParent() != null ||
					groupMission.getY() < 1000 && groupMission.getParent() != null ||
					help != null && help.getParent() != null ||
					isStop){
				return;
			}
			// The timer is not reset here and keeps falling below zero, so the hint fires once
			// until resetTipTimer sets it back to 2.
			timer--;

			if (timer == 0) {

				if (!isCanEliminate()) {
					doUpset();
				} else {
					if (candy1 != null && candy2 != null) {
						candy1.setOrigin(candy1.getWidth() / 2 ,candy1.getHeight()/2);

						// Turning +30, -60 and +30 degrees over 0.8 s ends at the start angle, so
						// the loop rocks without drifting.
						RotateByAction Acition1 = Actions.rotateBy(30  , 0.2f);
						RotateByAction Acition2 = Actions.rotateBy(-60  , 0.4f);
						RotateByAction Acition3 = Actions.rotateBy( 30 , 0.2f);
						candy1.addAction(Actions.forever(Actions.sequence(Acition1,Acition2,Acition3)));

						candy2.setOrigin(candy2.getWidth() / 2 ,candy2.getHeight()/2);
						RotateByAction Acition4 = Actions.rotateBy( 30  , 0.2f);
						RotateByAction Acition5 = Actions.rotateBy(-60  , 0.4f);
						RotateByAction Acition6 = Actions.rotateBy( 30  , 0.2f);
						candy2.addAction(Actions.forever(Actions.sequence(Acition4,Acition5,Acition6)));
					}
				}
			}
		}
	}

	/**
	 * Shows the 3x3 explosion effect on the top stage, placed 90 px left of and below the piece's
	 * centre.
	 */
	private void play9box(Image item) {

		ExplosionGroup ex = new ExplosionGroup(item.getX(Align.center) - 90, item.getY(Align.center) - 90);
		ex.setVisible(false);
		top.addActor(ex);
		ex.spawnEffects();
	}

	/**
	 * Removes a brick with a flight to the counter. havePassed is keyed on the cell name, so only
	 * the first brick leaving a given cell in an attempt is counted and animated; reStart clears
	 * it.
	 */
	final void playBrickFly(Image item) {
		if(havePassed.get(item.getName())==null ){
			game.playSound("brickthrow");
			havePassed.put(item.getName() , true);
			if (!gameData.isFruitLevel) {
				gameData.brickCleared++;
				brickNumber.setValue(gameData.brickTotal - gameData.brickCleared);
				brickNumber.setPosition(zuankuaiBaseX + 55, zuankuaiBaseY + 15, Align.center);
			}
			// Index 0 on the top stage draws the brick beneath the other effects.
			top.getRoot().addActorAt(0, item);
			RunnableAction action1 = Actions.run(new ClearActorTaskB(this,item));
			// Fruit levels have no brick counter, so the brick just disappears.
			if (gameData.isFruitLevel) {
				item.remove();
				item.clear();
				return;
			}
			// Three parallel actions: a 0.8 s delay followed by ClearActorTaskB, a shrink to 0.4,
			// and an eased move to the counter icon.
			item.addAction(Actions.sequence(Actions.delay(0.8f), action1));
		item.addAction(Actions.scaleTo(0.4f,0.4f, 0.8f));
		item.addAction(Actions.moveTo(zuankuaiBaseX - 20,zuankuaiBaseY -20 , 0.8f,Interpolation.pow3Out));
		}
	}

	/**
	 * Beam effect for a row special (isHeng true) or a column special: two beams start centred on
	 * the candy and run off in opposite directions in 0.5 s. The same four beam images are reused
	 * for every blast.
	 */
	private void playClearanceLight(Image candy,boolean isHeng) {

		if(isHeng){
			game.playSound("effect_hyper");
			leftLight.setVisible(true);
			rightLight.setVisible(true);
			leftLight.setX(candy.getX(Align.center) - leftLight.getWidth() / 2);
			leftLight.setY(candy.getY(Align.center) - leftLight.getHeight() / 2);
			rightLight.setX(candy.getX(Align.center) - rightLight.getWidth() / 2);
			rightLight.setY(candy.getY(Align.center) - rightLight.getHeight() / 2);
			leftLight.addAction(Actions.moveBy(-800, 0, 0.5f));
			rightLight.addAction(Actions.moveBy(800, 0, 0.5f));

		}else{
			game.playSound("effect_hyper");
			upLight.setVisible(true);
			downLight.setVisible(true);
			upLight.setX(candy.getX(Align.center) - upLight.getWidth() / 2);
			upLight.setY(candy.getY(Align.center) - upLight.getHeight() / 2);
			downLight.setX(candy.getX(Align.center) - downLight.getWidth() / 2);
			downLight.setY(candy.getY(Align.center) - downLight.getHeight() / 2);
			upLight.addAction(Actions.moveTo(upLight.getX(), 0 - upLight.getHeight(), 0.5f));
			downLight.addAction(Actions.moveTo(downLight.getX(), game.screenHeight + upLight.getHeight(), 0.5f));

		}


	}

	/**
	 * Borrows a pooled ice-break animation; IceBoomFreeTask hands it back after it plays.
	 */
	private void playIceBoom(Image item) {
		game.playSound("iceboom");
		AnimatedActor obtain = (AnimatedActor) iceBooms.obtain();
		obtain.setPosition(item.getX(Align.center) - obtain.getWidth() / 2, item.getY(Align.center) - obtain.getHeight() / 2);
		top.addActor(obtain);
		obtain.playThen(Actions.run(new IceBoomFreeTask(this,obtain)));
		obtain.restart();

	}

	/**
	 * Plays the glow of the cell named by item, so item must be named after a cell.
	 */
	final void playLight(Image item) {
		game.playSound("candyspgrow1");
		AnimatedActor light = (AnimatedActor) allPropsLights.get(Integer.parseInt(item.getName()));
		light.playAndHide();
		light.restart();
	}

	/**
	 * Sends a broken lock spinning off in an arc away from the screen centre with random gravity,
	 * and removes it after 2 s.
	 */
	final void playLockFly(Image lock) {
		this.game.playSound("lockboom");

		top.getRoot().addActorAt(0, lock);
		RunnableAction b = Actions.run(new ClearActorTask(this,lock));
		lock.addAction(Actions.sequence(Actions.delay(2f), b));
		lock.addAction(Actions.forever(Actions.rotateBy(-360,0.5f)));
		int gravity = DefaultGame.randomInt(15, 25 );
		if(lock.getX(Align.center)<game.screenWidth/2){
			lock.addAction(new ParabolicMove(-200, gravity));
		}else{
			lock.addAction(new ParabolicMove(200, gravity));

		}
	}


	/**
	 * Scores a removed piece by the digits in its name: candy3 and candy3a give 3 and earn
	 * (3+1)*50 = 200 points, while a name with no digits, such as candyking, scores nothing. The
	 * digit also picks one of the five popup pools built in init.
	 */
	final void playNumberLight(Image item) {

		int num = getNumbers(item.getUserObject().toString());
		if(num != -1 ){
			DigitActor popup = (DigitActor) ((Pool) scoreLights.get(num)).obtain();
			int zhi = (num+1)*50 ;
			gameData.score += zhi;
			scoreNumber.setValue(gameData.score);
			scoreNumber.setPosition(230, game.screenHeight-110, Align.center);
			popup.setValue(zhi);
			popup.setPosition(item.getX(Align.center) - popup.getWidth() / 2, item.getY(Align.center) - popup.getHeight() / 2);
			top.addActor(popup);
			RunnableAction b = Actions.run(new RemoveActorTask(this,popup));
			// The popup rises 80 px over 0.6 s, then RemoveActorTask takes it away.
			popup.addAction(Actions.sequence(Actions.moveBy(0, 80, 0.6f), b));
		}
		
	}

	/**
	 * Hit on a neighbour cell's top piece: stone and ice drop one stage per hit, and at their
	 * second stage they are popped from the stack. Other top types are left alone.
	 */
	private void playStone(Array stones) {
		Image stone = (Image) stones.peek();
		String stoneName = stone.getUserObject().toString();
		if (stoneName.equals("stone1")){
			stone.setDrawable(game.createPngDrawable("stone2"));
			stone.setUserObject("stone2");
			playStoneBoom(stone);
		}else if (stoneName.equals("stone2")){
			stones.pop();
			stone.remove();
			playStoneBoom(stone);
			stone.clear();
		} else if (stoneName.equals("ice1")) {
			stone.setDrawable(game.createPngDrawable("ice2"));
			stone.setUserObject("ice2");
			playIceBoom(stone);

		} else if (stoneName.equals("ice2")) {
			stones.pop();
			stone.remove();
			playIceBoom(stone);
			stone.clear();
		}
	}

	private void playStoneBoom(Image item) {
		game.playSound("stonebreak");
		AnimatedActor obtain = (AnimatedActor) stoneBooms.obtain();
		obtain.setPosition(item.getX(Align.center) - obtain.getWidth() / 2, item.getY(Align.center) - obtain.getHeight() / 2);
		top.addActor(obtain);

		obtain.playThen(Actions.run(new StoneBoomFreeTask(this,obtain)));
		obtain.restart();

	}

	/**
	 * Adds a piece to the blast queue unless it is already there, comparing with equals.
	 */
	final void putBlastPrepare(Image a) {
		Iterator<Image> it = waitBlasting.iterator();	
			while (it.hasNext()) {	
			Image x = it.next();	
			if(x.equals(a)){
				return;
			}
	    }
			waitBlasting.add(a);
	}

	/**
	 * Restarts the hint countdown and stops any hint wiggle, setting rotation back to 0 so the
	 * pieces sit straight.
	 */
	final void resetTipTimer() {
		timer = 2;
		if (candy1 != null) {
			candy1.clearActions();
			candy1.setRotation(0);
		}

		if (candy2 != null) {
			candy2.clearActions();
			candy2.setRotation(0);
		}

	}

	/**
	 * Checks one hint shape, where a, b, c and d are positions in the neighbour list. All four
	 * cells must exist and be non-empty; a may be any candy, and b, c and d must have colour sign.
	 * Locks are looked through only for c and d. On success, a and b are stored as the hint pair.
	 */
	private boolean fitsPattern(Array array, String sign,int a,int b,int c,int d) {

		if (array.get(a) == null ||
				array.get(b) == null ||
				array.get(c) == null ||
				array.get(d) == null) {
			return false;

		}

		Array stack = allCandys.get(((Image) array.get(a)).getName());
		Array stack2 = allCandys.get(((Image) array.get(b)).getName());
		Array stack3 = allCandys.get(((Image) array.get(c)).getName());
		Array stack4 = allCandys.get(((Image) array.get(d)).getName());

		if (stack.size > 0 && stack2.size > 0 && stack3.size > 0 && stack4.size > 0) {
			Image peek5 = (Image) stack.peek();
			Image peek6 = (Image) stack2.peek();
			Image peek7 = (Image) stack3.peek();
			Image peek8 = (Image) stack4.peek();

			String name1 = peek5.getUserObject().toString();
			String name2 = peek6.getUserObject().toString();
			String name3 = peek7.getUserObject().toString();
			String name4 = peek8.getUserObject().toString();
			if (name1.length() == 7) {
				name1 = name1.substring(0, 6);
			}
			if (name2.length() == 7) {

				name2 = name2.substring(0, 6);
			}
			if (name3.equals("lock")) {

				if (stack3.size > 1) {
					Image peek9 = (Image) stack3.get(stack3.size - 2);
					name3 = peek9.getUserObject().toString();
				}
			}
			if (name3.length() == 7) {

				name3 = name3.substring(0, 6);
			}
			if (name4.equals("lock")) {

				if (stack4.size > 1) {
					Image peek10 = (Image) stack4.get(stack4.size - 2);
					name4 = peek10.getUserObject().toString();
				}
			}
			if (name4.length() == 7) {

				name4 = name4.substring(0, 6);
			}

			if (name1.startsWith("candy") && name2.equals(sign) && name3.equals(sign) && name4.equals(sign)) {

				candy1 = peek5;
				candy2 = peek6;
				return true;
			} 
		   }
		return false;
	}

	/**
	 * Takes a candy or fruit off the upper-left cell (index - 9) or, failing that, the upper-right
	 * cell (index - 7), for a gap blocked from above. Cell 20, at row 2 column 4, tries 11 and
	 * then 13; column 0 skips the left side and column 7 the right, so the index never wraps into
	 * another row.
	 */
	private Image returnUpLeftOrRightCandy(Image item) {
		Image item2 = null;

		int parseInt = Integer.parseInt(item.getName());

		int index1 = parseInt-9;
		if(index1>=0 && index1<=71 && parseInt%8!=0){
			Image box2 = allBoxs.get(index1);
			if(box2.isVisible()){
			Array array = allCandys.get(box2.getName());
			if (array.size > 0) {
				item2 = (Image) array.peek();

				String peekName = item2.getUserObject().toString();
				if (peekName.startsWith("candy") || peekName.startsWith("fruit")) {

					array.pop();
					pop(item2);

					return item2;
				}

			}
			}
		} 

		int index2 = parseInt-7;
		if(index2>=0 && index2<=71&& parseInt%8!=7){
		Image box2 = allBoxs.get(index2);
		if(box2.isVisible()){
			Array array = allCandys.get(box2.getName());

			if (array.size > 0) {
				item2 = (Image) array.peek();

				String peekName = item2.getUserObject().toString();
				if (peekName.startsWith("candy") || peekName.startsWith("fruit")) {

					array.pop();
					pop(item2);
					return item2;
				}

			}
		} 
		}

		return null;
	}

	/**
	 * Tints every prop button except index; 5 matches none of them, so setPropHight(5,
	 * Color.WHITE) restores all five.
	 */
	final void setPropHight(int index, Color color) {
		for (int i = 0; i < propImages.size; i++) {
			if (i != index) {
				((Image) propImages.get(i)).setColor(color);
			}
		}
	}

	// 购物车
	void shopProp() {

		doShop(ShopCodes.productCode009);
	

	}

	/**
	 * Chain of beams from source to each target, popped from the end. Each beam flies at 1500 px
	 * per second and runs FindCandyClearTask on arrival, and SuperAutoTask runs 0.05 s after that
	 * with the shorter array. An empty array hands over to automatic.
	 */
	final void superAuto(Image source,Array targets) {

		if (targets.size <= 0) {
			automatic();
			return;
		} 
		findCandy = (Image) targets.pop();
		Image sun3 = game.createPngImage("endMove");
		sun3.setOrigin(sun3.getX(Align.center), sun3.getY(Align.center));
		addActor(sun3);
		float a4 = source.getX(Align.center) - sun3.getWidth() / 2;
		float b4 = source.getY(Align.center) - sun3.getHeight() / 2; 
		sun3.setPosition(a4, b4);

		float a5 = findCandy.getX(Align.center) - sun3.getWidth() / 2;
		float b5 = findCandy.getY(Align.center) - sun3.getHeight() / 2;
		sun3.rotateBy(MathUtils.atan2(b5 - b4, a5 - a4) * MathUtils.radiansToDegrees);
		double pow3 = Math.pow(a4 - a5, 2);
		double pow4 = Math.pow(b4 - b5, 2);
		double sqrt2 = Math.sqrt(pow3 + pow4);
		float t6 = (float) sqrt2 / 1500;

		sun3.addAction(Actions.sequence(Actions.moveTo(a5, b5, t6), Actions.run(new FindCandyClearTask(this,sun3))));

		RunnableAction b = Actions.run(new SuperAutoTask(this,source,targets));
		addAction(Actions.sequence(Actions.delay(t6 + 0.05f), b));

	}

	/**
	 * King effect: spins source and collects it plus every top piece, looking beneath locks, whose
	 * name starts with target's full name. A plain candy2 therefore pulls in candy2a and its kin,
	 * while a special pulls only its exact kind. Each piece gets a half-scale beam that reaches it
	 * in 0.4 s and then runs CandyClearTask.
	 */
	final void superClear(Image source,Image target) {
		source.setOrigin(source.getWidth() / 2 ,source.getHeight()/2);
		source.addAction(Actions.forever(Actions.rotateBy(360, 1)));
		Array array = new Array();
		array.add(source);
		for (int i = 71; i >= 0; i--) {
			Image box = allBoxs.get(i);
			if(box.isVisible()){
				Array array2 = allCandys.get(box.getName());
				if (array2.size > 0) {
					Image peek = (Image) array2.peek();
					String peekName = peek.getUserObject().toString();
					if (peekName.equals("lock")) {
						peekName = ((Image) array2.get(array2.size - 2)).getUserObject().toString();
					}
	
					if (peekName.startsWith(target.getUserObject().toString())) {
						array.add(peek);
					}
				}
			}
		}
	
		for (int i = 0; i < array.size; i++) {
			Image item = (Image) array.get(i);

			Image sun = game.createPngImage("endMove1");
			sun.setOrigin(sun.getX(Align.center), sun.getY(Align.center));
			sun.setScale(0.5f);
			addActor(sun);
			if (i == array.size - 1) {
				sun.setName("end");
			} else {
				sun.setName(" ");
			}

			float a1 = source.getX(Align.center);
			float b1 = source.getY(Align.center);
			// With origin 0,0 and the position at the source centre, the beam rotates about its
			// starting point.
			sun.setOrigin(0, 0);

			sun.setPosition(source.getX(Align.center), source.getY(Align.center));

			float a2 = item.getX(Align.center);
			float b2 = item.getY(Align.center);
			sun.rotateBy(MathUtils.atan2(b2 - b1, a2 - a1) * MathUtils.radiansToDegrees);

			MoveToAction moveTo4 = Actions.moveTo(a2, b2, 0.4f);

			double pow3 = Math.pow(a1 - a2, 2);
			double pow4 = Math.pow(b1 - b2, 2);
			double sqrt2 = Math.sqrt(pow3 + pow4);
			Actions.scaleTo((float) sqrt2 / sun.getWidth(), 1, 0.4f, Interpolation.pow3);

			sun.addAction(Actions.sequence(moveTo4, Actions.run(new CandyClearTask(this,item,sun))));
		}

	}

	/**
	 * Swaps the top pieces of two stacks, their cell names and their positions in 0.2 s; onDone
	 * runs when item2 arrives.
	 */
	final void toExchange(Array array, Array array2, RunnableAction onDone) {
		Image item = (Image) array.pop();
		Image item2 = (Image) array2.pop();
		pop(item2);
		pop(item);

		array.add(item2);
		array2.add(item);

		String name = item.getName();
		item.setName(item2.getName());
		item2.setName(name);
		// item's old spot is saved first because item2 moves there.
		float x2 = item.getX();
		float y2 = item.getY();

		item.addAction(Actions.moveTo(item2.getX(), item2.getY(), 0.2f));
		item2.addAction(Actions.sequence(Actions.moveTo(x2, y2, 0.2f), onDone));


	}

	/**
	 * Upgrade prop on the chosen top candy, at the cost of one charge: a plain candy becomes a
	 * random a or b, a or b becomes c, c becomes candyking, and a king stays a king. An empty or
	 * non-candy cell spends nothing.
	 */
	final void upgradeCandy(Image candy) {
		if (candy != null) {
			Array array = allCandys.get(candy.getName());
			if (array.size == 0) {
				gameTool.setEnabled(true);
				return;
			}
			Image peek = (Image) array.peek();
			String name = peek.getUserObject().toString();
			if (!name.startsWith("candy")) {
				gameTool.setEnabled(true);
				rect.setVisible(false);
				return;
			}
			game.setPreference("upgradeNum", --game.valueV);
			game.flushPreferences();

			upgradeLabel.setValue(game.valueV);
			rect.setVisible(false);

			if (name.endsWith("a")) {

				// The name minus its last letter plus c, so candy3a becomes candy3c.
				Image item = createProps(peek, name.substring(0, name.length() - 1) + "c");
				playLight(item);

			} else if (name.endsWith("b")) {
				Image item = createProps(peek, name.substring(0, name.length() - 1) + "c");
				playLight(item);

			} else if (name.endsWith("c")) {
				Image item = createProps(peek, "candyking");
				playLight(item);

			} else if (name.equals("candyking")) {
				Image item = createProps(peek, "candyking");
				playLight(item);
			} else {
				String nameStr = "";
				if (DefaultGame.randomBoolean()) {
					nameStr = name + "a";
				} else {
					nameStr = name + "b";
				}
				Image item = createProps(peek, nameStr);
				playLight(item);
			}
			// createProps has already pushed the new piece above this one, so removing the old
			// piece leaves the new one on top.
			peek.remove();
			array.removeValue(peek, false);
			isUpgrade = false;

			setPropHight(5, Color.WHITE);
		}

	}

	/**
	 * Skipping act on both stages while paused freezes every chained action.
	 */
	@Override
	public void act() {
		if (!isStop) {
			super.act();
			top.act();
		}

	}

	@Override
	public void back() {

		// Back is ignored while a result dialog, the target tip or help is on screen; a dialog
		// counts as shown when it is attached and below y 1000.
		if (groupFailed.getY() < 1000 && groupFailed.getParent()!=null||
				groupCompleted.getY() < 1000 &&groupCompleted.getParent()!=null ||
				groupMission.getY() < 1000 && groupMission.getParent()!=null ||
				help != null && help.getParent()!=null) {
			return;
		}
		if (isStop) {
			isStop = false;
			groupStop.remove();
			removeFocus() ; 
		
			gameTool.setEnabled(true);
			game.resume();

			return;
		} else {
			game.pause();
			pause();
		}
	}

	@Override
	public void changing(float width, float height) {

	}

	/**
	 * The top stage is hidden while paused; this stage, with the pause dialog on it, still draws.
	 */
	@Override
	public void draw() {
		super.draw();

		if (!isStop) {
			top.draw();
		}
	}

	/**
	 * Joins all digits of content into one number, so stone2 gives 2; a blank or digit-free name
	 * gives -1.
	 */
	public Integer  getNumbers(String content) {  
		String s = content.trim();
		String s1 = "";
		if (s == null || "".equals(s)) return -1;    
		s1 = "";
		for (int i = 0 ; i < s.length() ; i++){
			if(s.charAt(i)>='0' && s.charAt(i)<='9') s1+=s.charAt(i) ;         
		}
		if(s1.equals("")){
			return -1 ;
		}
		return Integer.parseInt(s1);    
	} 


	/**
	 * Builds the level screen once. Order matters: cells come first, then cell names, frames and
	 * the piece grid from the level file, then the brick count, which reads that grid.
	 */
	@Override
	public void init() {
		zuankuaiBaseX = game.screenWidth / 2 + 30;
		zuankuaiBaseY = game.screenHeight - 110;
		needShowGuideTip = true ;

		propImages = new Array();
		// The top effect stage uses the same logical screen size and is stretched to the window.
		top = new Stage(new StretchViewport(game.screenWidth,game.screenHeight));

		top.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		gameTool = new BoardHelper(this) ;
		moveBonus = game.createPngImage("movebonus");
		moveBonus.setSize(450,120);
        
		allBoxs = new Array();
		allFruits = new Array();
		allFoams = new Array();
		allPropsLights = new Array();
		scoreLights = new Array();
		// One score popup pool for each digit 0 to 4, used by playNumberLight.
		for (int i = 0; i < 5; i++) {
			BoomPool boomPool = new BoomPool(this,i);
			scoreLights.add(boomPool);

		}

		suns = new EndMovePool(this);
		stoneBooms = new StoneBoomPool(this);
		iceBooms = new IceBoomPool(this);
		gameData = (GameData) game.getUserData();
		bg = game.createJpgImage("scene" + gameData.levelIndex /3);

		a.a(gameData.level + "");
		// Background by level: 1 to 28 use scene0, 29 to 42 use scene1, and all others scene2;
		// this replaces the image chosen just above.
		if (gameData.level > 0  && gameData.level <= 28) {
			bg.setDrawable(game.createJpgDrawable("scene0"));
		} else if (gameData.level > 28 && gameData.level <= 42) {
			bg.setDrawable(game.createJpgDrawable("scene1"));
		} else {
			bg.setDrawable(game.createJpgDrawable("scene2"));
		}

		addActor(bg);

		// The level layout comes from scene/map followed by the level number and .txt, parsed into
		// keys such as type, target, parameter and fruit.
		FileHandle internal = Gdx.files.internal("scene/map" + gameData.level + ".txt");
		HashMap parseLevelData = BoardHelper.parseLevelData(internal.readString());

		gameData.type = parseLevelData.get("type").toString();
		gameData.target = Integer.parseInt(parseLevelData.get("target").toString());


		gameData.highScore = (Integer) game.getPreference("highScore_" +gameData.level , 0);

		gameTool.setEnabled(false);

		title = game.createPngImage("titlenewmove");
		title.setY(game.screenHeight-title.getHeight());
		addActor(title);


		gameData.parameter = Integer.parseInt(parseLevelData.get("parameter").toString());
		titlemove = game.createPngImage("title" + gameData.type);
		titlemove.setPosition(65,game.screenHeight-65);
		addActor(titlemove);
		TextureRegion loadPngRegion = game.loadPngRegion("boomnum4");
		parameterNumber = new DigitActor(loadPngRegion);
		parameterNumber.setValue(gameData.parameter);
		parameterNumber.setPosition(95,game.screenHeight-80, Align.center);
		addActor(parameterNumber);

		starRect = new ProgressBar(game);
		starRect.setPosition(160,game.screenHeight-165);
		addActor(starRect);

		createBoxs();
		BoardHelper.initCellNames(allBoxs, parseLevelData);
		allEdges = gameTool.buildFrames(allBoxs);


		allCandys = gameTool.buildCandyGrid(allBoxs, parseLevelData);
		titlepass = game.createPngImage("titlepass");
		titlepass.setPosition(386,game.screenHeight-70);
		addActor(titlepass);
		CandyList fruit = (CandyList) parseLevelData.get("fruit");

		// Up to three fruit targets. All zero makes this a brick level with a brick counter;
		// otherwise it is a fruit level with a collection panel and a queue of fruit images.
		if (fruit != null) {
			int[] f = new int[3];
			gameData.fruitsCollected = new int[3];
			for (int j = 0; j < fruit.length(); j++) {
				try {
					f[j] = fruit.getInt(j);

				} catch (JsonException e) {
					e.printStackTrace();
				}

			}

			gameData.fruitTargets = f;

			if (f[0] == 0 && f[1] == 0 && f[2] == 0) {

				gameData.isFruitLevel = false;

				zuankuai = game.createPngImage("brick1");
				zuankuai.setPosition(zuankuaiBaseX,zuankuaiBaseY);
				zuankuai.setSize(30, 30);
				addActor(zuankuai);

				gameData.brickTotal = getBrickNumber();

				TextureRegion loadPngRegion1 = game.loadPngRegion("boomnum4");
				brickNumber = new DigitActor(loadPngRegion1);
				brickNumber.setValue(gameData.brickTotal);
				brickNumber.setPosition(zuankuaiBaseX + 55, zuankuaiBaseY + 15, Align.center);
				addActor(brickNumber);

			} else {
				gameData.isFruitLevel = true;
				groupFruit = new CollectPanel(game,f);
				addActor(groupFruit);
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < f[i]; j++) {

						Image image = game.createPngImage("fruit" + i);

						image.setUserObject("fruit" + i);

						image.setSize(Game.CELL_SIZE, Game.CELL_SIZE);
						// On level 7 the first fruit type is not queued, and one fruit is counted
						// as already on the board.
						if (i == 0 && gameData.level == 7) {
							gameData.fruitsOnBoard = 1;
						} else {
							allFruits.add(image);
						}

					}


				}

			}
		}




		rect = game.createPngImage("sframe");
		rect.setVisible(false);
		rect.setTouchable(Touchable.disabled);
		addActor(rect);

		stop = game.createPngImage("pausegame1");
		stop.setPosition(game.screenWidth - 123,game.screenHeight-165);
		addActor(stop);
		stop.addListener(new StopListener(this));

		titlestar = game.createPngImage("dialogstar1");
		titlestar.setPosition(35,game.screenHeight-165);
		titlestar.setSize(59, 59);
		addActor(titlestar);

		TextureRegion loadPngRegion2 = game.loadPngRegion("boomnum4");
		starNumber = new DigitActor(loadPngRegion2);

		starNumber.setPosition(90,game.screenHeight-155);
		starNumber.setValue(game.offsetY);
		addActor(starNumber);

		titlescore = game.createPngImage("titlescore");
		titlescore.setPosition(203,game.screenHeight-93);
		addActor(titlescore);

		TextureRegion loadPngRegion3 = game.loadPngRegion("boomnum4");

		scoreNumber = new DigitActor(loadPngRegion3);

		scoreNumber.setPosition(230,game.screenHeight-110, Align.center);
		scoreNumber.setValue(0);
		addActor(scoreNumber);

		titledi = game.createPngImage("titledi");
		titledi.setPosition(580,game.screenHeight-70);
		addActor(titledi);
		titleguan = game.createPngImage("titleguan");
		titleguan.setPosition(680,game.screenHeight-70);
		addActor(titleguan);
		TextureRegion loadPngRegion4 = game.loadPngRegion("num10");

		levelLabel = new DigitActor(loadPngRegion4);

		levelLabel.setValue(gameData.level);
		if(gameData.level>9){
			levelLabel.setPosition(game.screenWidth-levelLabel.getWidth()-37,game.screenHeight-70);
		}else{
			levelLabel.setPosition(game.screenWidth-levelLabel.getWidth()-55,game.screenHeight-70);

		}

		addActor(levelLabel);

		// Each prop count is loaded from preferences, falling back to the value already in memory.
		game.valueR = (Integer) game.getPreference("refreshNum", game.valueR);

		TextureRegion loadPngRegion5 = game.loadPngRegion("boomnum3");

		refreshLabel = new DigitActor(loadPngRegion5);
		refreshLabel.setValue(game.valueR);
		refreshLabel.setPosition(121,120);
		addActor(refreshLabel);

		refreshbtn = game.createPngImage("refresh");
		propImages.add(refreshbtn);

		refreshbtn.setPosition(24, 20);
		addActor(refreshbtn);
		refreshbtn.addListener(new RefreshListener(this));

		game.valueS = (Integer) game.getPreference("addmovesNum", game.valueS);

		addmovesLabel = new DigitActor(loadPngRegion5);
		addmovesLabel.setValue(game.valueS);
		addmovesLabel.setPosition(260,120);
		addActor(addmovesLabel);

		addmovesbtn = game.createPngImage("add" + gameData.type);
		propImages.add(addmovesbtn);

		addmovesbtn.setPosition(163, 20);
		addActor(addmovesbtn);
		addmovesbtn.addListener(new AddMovesListener(this));


		game.valueU = (Integer) game.getPreference("bomp9Num", game.valueU);

		bomp9Label = new DigitActor(loadPngRegion5);
		bomp9Label.setValue(game.valueU);
		bomp9Label.setPosition(399,120);
		addActor(bomp9Label);

		bomp9btn = game.createPngImage("bomp9");
		propImages.add(bomp9btn);

		bomp9btn.setPosition(302, 20);
		addActor(bomp9btn);
		bomp9btn.addListener(new Bomp9Listener(this));

		game.valueT = (Integer) game.getPreference("bompNum", game.valueT);

		bompLabel = new DigitActor(loadPngRegion5);
		bompLabel.setValue(game.valueT);
		bompLabel.setPosition(538,120);
		addActor(bompLabel);

		bompbtn = game.createPngImage("bomp");
		propImages.add(bompbtn);

		bompbtn.setPosition(441, 20);
		addActor(bompbtn);
		bompbtn.addListener(new BombButtonListener(this));

		game.valueV = (Integer) game.getPreference("upgradeNum", game.valueV);

		upgradeLabel = new DigitActor(loadPngRegion5);
		upgradeLabel.setValue(game.valueV);
		upgradeLabel.setPosition(677,120);
		addActor(upgradeLabel);

		upgradebtn = game.createPngImage("upgrade");
		propImages.add(upgradebtn);

		upgradebtn.setPosition(580, 20);
		addActor(upgradebtn);
		upgradebtn.addListener(new UpgradeButtonListener(this));

		groupShop = new PayDialog(game);
		groupShop.setVisible(false);
		groupShop.buyButton.addListener(new ShopCloseListener(this));
		groupShop.closeButton.addListener(new ShopConfirmListener(this));
		groupShop.cancelButton.addListener(new ShopPurchaseListener(this));
		addActor(groupShop);
		leftLight = game.createPngImage("hengshu");
		rightLight = game.createPngImage("hengshu");

		leftLight.setHeight(60);
		rightLight.setHeight(60);
		top.addActor(leftLight);
		top.addActor(rightLight);
		leftLight.setVisible(false);
		rightLight.setVisible(false);

		upLight = game.createPngImage("hengshu1");
		downLight = game.createPngImage("hengshu1");

		upLight.setWidth(60);
		downLight.setWidth(60);

		top.addActor(upLight);
		top.addActor(downLight);

		upLight.setVisible(false);
		downLight.setVisible(false);

		groupFailed = new FailDialog(game);
		groupFailed.closeButton.addListener(new FailedBackListener(this));
		groupFailed.restartButton.addListener(new FailedRetryListener(this));


		groupMission = new TargetTip(game);

		groupMission.setOrigin(groupMission.getX(Align.center), groupMission.getY(Align.center));

		groupMission.setPosition(game.smallWidth - groupMission.getWidth(),game.screenHeight+groupMission.getHeight()/2);
		groupMission.refresh(gameData);
		addActor(groupMission);
		setFocus(groupMission);
		groupMission.setVisible(false);
		groupMission.addListener(new MissionShowListener(this));

		// missionRun is kept so that reStart can replay the same banner sequence.
		missionRun = new MissionStartRunnable(this);

		RunnableAction a11 = Actions.run(missionRun);
		Action moveTo = Actions.moveTo(game.smallWidth, game.screenHeight+groupMission.getHeight(),0.3f,Interpolation.sineIn);

		// The target tip stays 2.7 s, slides off in 0.3 s, and then missionRun runs.
		groupMission.addAction(Actions.sequence(Actions.delay(2.7f),moveTo,a11));
		removeFocus();


		groupCompleted = new SuccessDialog(game);

		groupCompleted.closeButton.addListener(new CompletedBackListener(this));
		groupCompleted.nextButton.addListener(new CompletedNextListener(this));


		groupStop = new PauseDialog(game);


		groupStop.continueButton.addListener(new StopResumeListener(this));
		groupStop.restartButton.addListener(new StopRetryListener(this));
		groupStop.menuButton.addListener(new StopExitListener(this));

		groupStop.musicCheck.addListener(new PauseMusicToggleListener(this));
		groupStop.soundCheck.addListener(new PauseSoundToggleListener(this));

		addListener(new TouchSwapListener(this));

		RunnableAction c = Actions.run(new TipRunnable(this));
		// Hint loop: TipRunnable runs every 3 s, forever, on the top stage; the win and loss
		// branches of automatic clear it.
		top.addAction(Actions.forever(Actions.delay(3f,c)));


		// The dim overlay is added last so that, when shown at a result, it covers everything on
		// this stage.
		black = game.createWhiteImage(game.screenWidth, game.screenHeight);
		black.setColor(0, 0, 0, 0.7f);
		addActor(black);
		black.setVisible(false);

	}

	/**
	 * On desktop the OS pause is ignored unless isBtnStop was set. While a result dialog, the
	 * target tip, help or the shop is up, the call only clears isShoping. Otherwise input stops
	 * and the pause dialog opens.
	 */
	@Override
	public void pause() {
		if (Gdx.app.getType() == ApplicationType.Desktop && !isBtnStop) {
			return;
		}
		if (groupFailed.getY() < 1000 && groupFailed.getParent()!=null||
				groupCompleted.getY() < 1000 &&groupCompleted.getParent()!=null ||
				groupMission.getY() < game.smallHeight&& groupMission.getParent()!=null ||
				help != null && help.getParent() != null ||
				isShoping) {
			isShoping = false ; 
			return;
		}

		game.playSound("button_down");
		gameTool.setEnabled(false);
		isStop = true;
		groupStop.refreshChecks();
		addActor(groupStop);
		setFocus(groupStop);
		isBtnStop = false;

	}
	/**
	 * Shop result, where resultCode 1 means success; every grant is saved to preferences at once.
	 * 009 gives 10 hearts and 10 of every prop; 006 gives 5 hearts and 3 of each, then restarts;
	 * 007 gives 10 of each, then the success dialog; 005 gives 1500 stars and 8 of each; 012 and
	 * 013 give 10 of everything and restart. On failure, 006 shows the fail dialog and 007 the
	 * success dialog.
	 */
	protected void payCallBack(int resultCode, String productionCode) {

		if(resultCode == 1){

			if(productionCode.equals(ShopCodes.productCode009)){

				game.offsetX += 10 ; 
				game.setPreference("heartCount", game.offsetX);
				// refreshLabel.setValue(game.valueR += 10) raises the stored count and shows the
				// new value in one step; the preferences below save it.
				refreshLabel.setValue(game.valueR += 10);	
				addmovesLabel.setValue(game.valueS += 10);
				bomp9Label.setValue(game.valueU += 10);
				bompLabel.setValue(game.valueT += 10);
				upgradeLabel.setValue(game.valueV += 10);
				game.setPreference("starCount", game.offsetY);
				game.setPreference("refreshNum", game.valueR);
				game.setPreference("addmovesNum", game.valueS);
				game.setPreference("bomp9Num",game.valueU);
				game.setPreference("bompNum",game.valueT);
				game.setPreference("upgradeNum", game.valueV);
				game.flushPreferences();

		
			}else if (productionCode.equals(ShopCodes.productCode006)){

			game.offsetX += 5 ; 
			game.setPreference("heartCount", game.offsetX);
			starNumber.setValue(game.offsetY);	
			refreshLabel.setValue(game.valueR += 3);	
			addmovesLabel.setValue(game.valueS += 3);
			bomp9Label.setValue(game.valueU += 3);
			bompLabel.setValue(game.valueT += 3);
			upgradeLabel.setValue(game.valueV += 3);
			game.setPreference("refreshNum", game.valueR);
			game.setPreference("addmovesNum", game.valueS);
			game.setPreference("bomp9Num",game.valueU);
			game.setPreference("bompNum",game.valueT);
			game.setPreference("upgradeNum", game.valueV);
			game.flushPreferences();
			reStart();	
			}else if( productionCode.equals(ShopCodes.productCode007)){
				game.offsetX += 10 ; 
				game.setPreference("heartCount", game.offsetX);
				refreshLabel.setValue(game.valueR += 10);	
				addmovesLabel.setValue(game.valueS += 10);
				bomp9Label.setValue(game.valueU += 10);
				bompLabel.setValue(game.valueT += 10);
				upgradeLabel.setValue(game.valueV += 10);
				game.setPreference("refreshNum", game.valueR);
				game.setPreference("addmovesNum", game.valueS);
				game.setPreference("bomp9Num",game.valueU);
				game.setPreference("bompNum",game.valueT);
				game.setPreference("upgradeNum", game.valueV);
				game.flushPreferences();
				a.b(gameData.level+"");
				starNumber.setValue(game.offsetY);
				groupCompleted.showResult(gameData, starRect.getLevel());
				addActor(groupCompleted);
				setFocus(groupCompleted);
			}else if( productionCode.equals(ShopCodes.productCode005)){
				game.offsetY +=  1500 ;
				refreshLabel.setValue(game.valueR  += 8);
				addmovesLabel.setValue(game.valueS += 8);
				bomp9Label.setValue(game.valueU += 8);
				bompLabel.setValue(game.valueT += 8);
				upgradeLabel.setValue(game.valueV += 8);
				game.setPreference("starCount", game.offsetY);
				game.setPreference("refreshNum", game.valueR);
				game.setPreference("addmovesNum", game.valueS);
				game.setPreference("bomp9Num",game.valueU);
				game.setPreference("bompNum",game.valueT);
				game.setPreference("upgradeNum", game.valueV);
				game.flushPreferences();
				starNumber.setValue(game.offsetY);
			}else if(productionCode.equals(ShopCodes.productCode013)||
					productionCode.equals(ShopCodes.productCode012)){
				game.offsetX += 10 ; 
				game.setPreference("heartCount", game.offsetX);
				refreshLabel.setValue(game.valueR += 10);	
				addmovesLabel.setValue(game.valueS += 10);
				bomp9Label.setValue(game.valueU += 10);
				bompLabel.setValue(game.valueT += 10);
				upgradeLabel.setValue(game.valueV += 10);
				game.setPreference("starCount", game.offsetY);
				game.setPreference("refreshNum", game.valueR);
				game.setPreference("addmovesNum", game.valueS);
				game.setPreference("bomp9Num",game.valueU);
				game.setPreference("bompNum",game.valueT);
				game.setPreference("upgradeNum", game.valueV);
				game.flushPreferences();
				reStart();
			}


		}else {

		if(productionCode.equals(ShopCodes.productCode009)){
			
		}else if(productionCode.equals(ShopCodes.productCode006)){

			a.a(gameData.level+"", "fail");
			groupFailed.showFailResult(gameData);
			addActor(groupFailed);
			setFocus(groupFailed);
		}else if(productionCode.equals(ShopCodes.productCode007)){
			a.b(gameData.level+"");
			groupCompleted.showResult(gameData, starRect.getLevel());
			addActor(groupCompleted);
			setFocus(groupCompleted);
		}else if(productionCode.equals(ShopCodes.productCode005)){
		}

		}
	}

	/**
	 * Resets the screen for a new attempt at gameData's level without rebuilding the interface. It
	 * removes pieces, reloads the level file, rebuilds the grid and switches between brick mode
	 * and fruit mode.
	 */
	@Override
	public void reStart() {

		// Pieces carry a user object and interface images do not, which is how pieces are told
		// apart here and in the loop further below.
		for (Actor curr : top.getActors()) {
			if (curr.getUserObject() != null) {
				curr.remove();
			}
		}
		groupCompleted.remove();
		groupFailed.remove();
		groupStop.remove();
		groupShop.remove();
		addmovesbtn.removeAction(addbtnAction);
		addbtnAction = null;


		black.setVisible(false);
		
		needShowGuideTip = true ;

		gameData.fruitsOnBoard = 0;
		gameData.fruitsCollected = null;
		gameData.brickCleared = 0;
		gameData.score = 0;
		gameData.bonusPlayed = false;
		gameData.isFruitLevel = false;


		// Clearing the top stage also drops the four line-light images and the cells' explosion
		// and glow effects, so they are added back.
		top.clear();
		top.getRoot().clearActions();;
		top.addActor(leftLight);
		top.addActor(rightLight);
		top.addActor(upLight);
		top.addActor(downLight);
		for (Actor effect : (Array<Actor>) allFoams) {
			top.addActor(effect);
		}
		for (Actor effect : (Array<Actor>) allPropsLights) {
			top.addActor(effect);
		}
		
		starNumber.setValue(game.offsetY);
		refreshLabel.setValue(game.valueR);	
		addmovesLabel.setValue(game.valueS);
		bomp9Label.setValue(game.valueU);
		bompLabel.setValue(game.valueT);
		upgradeLabel.setValue(game.valueV);
		gameData = (GameData) game.getUserData();
		
	a.a(gameData.level+"");
	if (gameData.level > 0  && gameData.level <= 28) {
		bg.setDrawable(game.createJpgDrawable("scene0"));
	} else if (gameData.level > 28 && gameData.level <= 42) {
		bg.setDrawable(game.createJpgDrawable("scene1"));
	} else {
		bg.setDrawable(game.createJpgDrawable("scene2"));
	}

		
		FileHandle internal = Gdx.files.internal("scene/map" + gameData.level + ".txt");
		HashMap parseLevelData = BoardHelper.parseLevelData(internal.readString());

		gameData.type = parseLevelData.get("type").toString();
		gameData.target = Integer.parseInt(parseLevelData.get("target").toString());
		gameData.parameter = Integer.parseInt(parseLevelData.get("parameter").toString());

		gameData.highScore = (Integer) game.getPreference("highScore_" + gameData.level, 0);

		titlemove.setDrawable(game.createPngDrawable("title" + gameData.type));
		addmovesbtn.setDrawable(game.createPngDrawable("add" + gameData.type));

		// The old stacks are emptied before the map is dropped; the piece actors themselves are
		// removed by the loop below.
		for(int i =71; i>=0 ;i--){
			Image box = allBoxs.get(i);
			if(box.isVisible()){
				Array array = allCandys.get(i+"");
				array.clear();
			}
		}
		allCandys.clear();

		// Walks backward because removing an actor shifts the later ones down.
		for (int i = getActors().size-1; i >= 0; i--) {
			Actor curr = getActors().get(i);
			if (curr.getUserObject() != null) {
				curr.remove();
			}
		}

		// All cells become visible again, and then initCellNames applies the new level's layout
		// from the level data.
		for (int i = 0; i < 72; i++) {
			allBoxs.get(i).setVisible(true);
		}
		BoardHelper.initCellNames(allBoxs, parseLevelData);

		// Old frame images are removed before new ones are built, so frames never pile up.
		for (Image item : (Iterable<Image>) allEdges) {
			item.remove();
		}
		allEdges.clear();
		allEdges = gameTool.buildFrames(allBoxs);
		
		allCandys = gameTool.buildCandyGrid(allBoxs, parseLevelData);
		
		CandyList fruit = (CandyList) parseLevelData.get("fruit");

		if (fruit != null) {
			int[] f = new int[3];
			gameData.fruitsCollected = new int[3];
			for (int j = 0; j < fruit.length(); j++) {
				try {

					f[j] = fruit.getInt(j);

				} catch (JsonException e) {
					e.printStackTrace();
				}

			}

			gameData.fruitTargets = f;

			if (f[0] == 0 && f[1] == 0 && f[2] == 0) {

				// The brick interface is created on the first brick level and reused afterwards.
				if (zuankuai == null) {
					gameData.isFruitLevel = false;

					zuankuai = game.createPngImage("brick1");
					zuankuai.setPosition(zuankuaiBaseX,zuankuaiBaseY);
					zuankuai.setSize(30, 30);
					addActor(zuankuai);

					gameData.brickTotal = getBrickNumber();

					TextureRegion loadPngRegion1 = game.loadPngRegion("boomnum4");
					brickNumber = new DigitActor(loadPngRegion1);
					brickNumber.setPosition(zuankuaiBaseX+ 35,zuankuaiBaseY);
					brickNumber.setValue(gameData.brickTotal);
					brickNumber.setPosition(zuankuaiBaseX + 55, zuankuaiBaseY + 15, Align.center);
					addActor(brickNumber);

				} else {
					brickNumber.setVisible(true);
					zuankuai.setVisible(true);

					gameData.brickTotal = getBrickNumber();
					// brickCleared was reset to 0 above, so this shows the full count.
					brickNumber.setValue(gameData.brickTotal - gameData.brickCleared);
					brickNumber.setPosition(zuankuaiBaseX + 55, zuankuaiBaseY + 15, Align.center);
				}

				if (groupFruit != null) {
					groupFruit.setVisible(false);
				}



			} else {

				gameData.isFruitLevel = true;

				if (groupFruit == null) {

					groupFruit = new CollectPanel(game,f);
					addActor(groupFruit);
				}
				groupFruit.setVisible(true);

				groupFruit.setTargets(f);

				allFruits.clear();
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < f[i]; j++) {

						Image image = game.createPngImage("fruit" + i);
						image.setUserObject("fruit" + i);

						image.setSize(Game.CELL_SIZE, Game.CELL_SIZE);
						if (i == 0 && gameData.level == 7) {
							gameData.fruitsOnBoard = 1;
						} else {
							allFruits.add(image);
						}

					}


				}

				if (zuankuai != null) { 
					brickNumber.setVisible(false);
					zuankuai.setVisible(false);

				}


			}
		}

		scoreNumber.setValue(0);
		scoreNumber.setPosition(230,game.screenHeight-110, Align.center);
		parameterNumber.setValue(gameData.parameter);
		parameterNumber.setPosition(95,game.screenHeight-80, Align.center);

		levelLabel.setValue(gameData.level);
		if(gameData.level>9){
			levelLabel.setPosition(game.screenWidth-levelLabel.getWidth()-37,game.screenHeight-70);
		}else{
			levelLabel.setPosition(game.screenWidth-levelLabel.getWidth()-55,game.screenHeight-70);
		}

		groupMission.refresh(gameData);
		setFocus(groupMission);

		// Replays the target tip, reusing missionRun.
		RunnableAction a11 = Actions.run(missionRun);
		Action moveTo = Actions.moveTo(game.smallWidth, game.screenHeight+groupMission.getHeight(),0.3f,Interpolation.sineIn);

		groupMission.addAction(Actions.sequence(Actions.delay(2.7f),moveTo,a11));

		gameTool.setEnabled(true);
		removeFocus();
		starRect.reset();

		havePassed.clear();
		
		// top.clear above dropped the old tip loop, so a new one starts here.
		RunnableAction c = Actions.run(new TipRunnable2(this));
		top.addAction(Actions.forever(Actions.delay(3f,c)));

		resetTipTimer();

		isStop = false;
		gameTool.enabled = false;

	}

	@Override
	public void resume() {

	}

	/**
	 * Cell names whose brick has already been counted in this attempt.
	 */
	private HashMap havePassed = new HashMap();

	private int spawnCount = 0;

	/**
	 * Frame images from buildFrames, replaced on each restart.
	 */
	private Array allEdges;
	Runnable missionRun;

	/**
	 * Maps a drag point to the neighbouring cell in that direction, or returns null. A point still
	 * inside box gives null. Otherwise the plane is split into four triangles that meet at the box
	 * centre, with far corners 800 px out, for left, up, right and down.
	 */
	public Image getSwipeTarget(Image box, float x, float y) {


		if (box == null) {
			return null;
		}
		// hit takes local coordinates, hence the subtraction of the box's position.
		if (box.hit(x-box.getX(), y-box.getY(), true) == box) {
			return null;
		}

		int parseInt = Integer.parseInt(box.getName());
		int column = parseInt % 8;
		int row = parseInt / 8;

		float triangles[][][] = new float[][][] {

			{
				{box.getX() - 800, box.getY() - 800},

				{ box.getX() -800, box.getTop() + 800 },

			},

			{ 
				{ box.getX() - 800, box.getTop() + 800 },


				{ box.getRight() + 800, box.getTop() + 800 }

			},

			{
				{ box.getRight() + 800, box.getTop() + 800 },

				{ box.getRight() + 800, box.getY() - 800 },
			},

			{
				{ box.getRight() + 800, box.getY() - 800 },
				{ box.getX() -800 , box.getY() - 800 },


			}
		};

		Image result = null;
		for (int i = 0; i < triangles.length; i++) {
			// For a drag to the left of cell 26 (row 3, column 2), triangle 0 matches and
			// getBox(1, 3) returns cell 25.
			boolean pointInTriangle = Intersector.isPointInTriangle(x, y, box.getX(Align.center), box.getY(Align.center), triangles[i][0][0], triangles[i][0][1], triangles[i][1][0], triangles[i][1][1]);
			if (!pointInTriangle) {
				continue;
			}
			switch (i) {
			case 0:
				result = getBox(  column-1 , row);
				break;
			case 1:
				// Row 0 is at the top, so up is row - 1.
				result = getBox( column,row-1);
				break;
			case 2:
				result = getBox(column+1,row);
				break;
			default:
				result = getBox(column,row+1);
				break;
			}
		}

		return result;

	}
}
