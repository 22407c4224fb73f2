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
        // The purchase starts before hiding; HideShopListener and HideShopButtonListener hide the
        // shop without buying.
        this.stage.groupShop.purchase();
        this.stage.groupShop.setVisible(false);
        this.stage.removeFocus();
    }
}
