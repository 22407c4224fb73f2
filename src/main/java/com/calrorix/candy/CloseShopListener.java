package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CloseShopListener extends ClickListener {
    final StageMap stage;

    CloseShopListener(StageMap stage) {
        super();
        this.stage = stage;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.stage.game.playSound("button_down");
        // Reset runs before hiding; HideShopListener and HideShopButtonListener hide the shop
        // without resetting it.
        this.stage.groupShop.reset();
        this.stage.groupShop.setVisible(false);
        this.stage.removeFocus();
    }
}
