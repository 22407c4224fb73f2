/*
 * Click handler that shows the stage's mall group and gives it focus, with no sound played;
 * CloseMallListener reverses both steps.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OpenMallListener7 extends ClickListener {
    final StageMap stage;

    OpenMallListener7(StageMap stage) {
        super();
        this.stage = stage;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.stage.groupMall.setVisible(true);
        this.stage.setFocus(this.stage.groupMall);
    }
}
