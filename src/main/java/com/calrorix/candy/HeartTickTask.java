/*
 * Timer task behind the map screen's heart refill countdown. Each run decrements the stage's
 * heartSecond, which the labels show as minutes and seconds. At zero the count resets to 900, and
 * the stored heartCount (default StageMap.DefaultHeartNum) is loaded, raised by one, saved and
 * shown. The remaining time is then saved and displayed, and preferences are flushed so both
 * values persist.
 */
package com.calrorix.candy;

import com.badlogic.gdx.utils.Timer.Task;
import com.badlogic.gdx.utils.Align;

final class HeartTickTask extends Task {
    final StageMap stage;

    HeartTickTask(StageMap stage) {
        super();
        this.stage = stage;
    }

    // Counts the heart timer down; when it runs out a heart is added and the timer restarts.
    @Override
    public final void run() {
        StageMap map = this.stage;
        map.heartSecond = map.heartSecond - 1;
        if (this.stage.heartSecond <= 0) {
            this.stage.heartSecond = 900;
            // offsetX holds the heart count here and is reloaded from preferences on each refill
            // rather than kept in memory.
            this.stage.game.offsetX = (Integer) this.stage.game.getPreference("heartCount", Integer.valueOf(StageMap.DefaultHeartNum));
            this.stage.game.offsetX++;
            this.stage.game.setPreference("heartCount", Integer.valueOf(this.stage.game.offsetX));
            this.stage.heartLabel.setValue(this.stage.game.offsetX);
            this.stage.heartLabel.setPosition(175.0F, this.stage.game.screenHeight - 60, Align.center);
        }

        this.stage.game.setPreference("heartSecond", Integer.valueOf(this.stage.heartSecond));
        // Example: heartSecond 125 shows 2 on the minute label and 5 on the second label.
        this.stage.timeMin.setValue(this.stage.heartSecond / 60);
        this.stage.timeSec.setValue(this.stage.heartSecond % 60);
        this.stage.timeMin.setPosition(91.0F, this.stage.game.screenHeight - 127, Align.center);
        this.stage.timeSec.setPosition(142.0F, this.stage.game.screenHeight - 127, Align.center);
        this.stage.game.flushPreferences();
    }
}
