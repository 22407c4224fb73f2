/*
 * Click handler with the same effect as HideShopButtonListener: button sound, shop group hidden,
 * focus removed, no purchase started.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class HideShopListener extends ClickListener {
    final StageMap stage;

    HideShopListener(StageMap stage) {
        super();
        this.stage = stage;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.stage.game.playSound("button_down");
        this.stage.groupShop.setVisible(false);
        this.stage.removeFocus();
    }
}
