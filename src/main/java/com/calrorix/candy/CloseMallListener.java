/*
 * Click handler for closing the mall: plays the button sound, hides the stage's mall group and
 * drops focus, undoing what OpenMallListener7 sets up.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CloseMallListener extends ClickListener {
    final StageMap stage;

    CloseMallListener(StageMap stage) {
        super();
        this.stage = stage;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.stage.game.playSound("button_down");
        this.stage.groupMall.setVisible(false);
        this.stage.removeFocus();
    }
}
