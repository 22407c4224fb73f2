package com.calrorix.candy;

/**
 * The level being played and its state, shared through the game's user data.
 */
public class GameData {
	public int mapIndex;
	public int level;
	public int levelIndex;
	public int chapter;
	/** "move" or "time". */
	public String type;
	/** Moves or seconds left. */
	public int parameter;
	public int target;
	public int score;
	public int highScore;
	public boolean isFruitLevel;
	public int[] fruitTargets;
	public int[] fruitsCollected;
	public int fruitsOnBoard;
	public int brickTotal;
	public int brickCleared;
	public boolean bonusPlayed;
}
