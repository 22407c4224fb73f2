/*
 * Runnable doing the same as LaunchStageGame: it switches to StageGame with the game's slide-left
 * mode.
 */
package com.calrorix.candy;

final class LaunchStageGameAgain implements Runnable {
    final StageMap stage;

    LaunchStageGameAgain(StageMap stage) {
        this.stage = stage;
    }

    @Override
    public final void run() {
        this.stage.game.switchScreen(StageGame.class, this.stage.game.slideLeftMode);
    }
}
