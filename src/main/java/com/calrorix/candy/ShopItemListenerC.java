/*
 * Click handler that plays the button sound and passes ShopCodes.bundleSmall to the map stage's
 * doShop, otherwise matching ShopItemListenerA.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShopItemListenerC extends ClickListener {
    final StageMap stage;

    ShopItemListenerC(StageMap stage) {
        super();
        this.stage = stage;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.stage.game.playSound("button_down");
        this.stage.doShop(ShopCodes.bundleSmall);
    }
}
