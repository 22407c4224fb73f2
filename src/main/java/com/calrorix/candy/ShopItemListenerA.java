/*
 * Click handler that plays the button sound and asks the map stage to shop for
 * ShopCodes.bundleHeartStar; the B and C handlers differ only in the code.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShopItemListenerA extends ClickListener {
    final StageMap stage;

    ShopItemListenerA(StageMap stage) {
        super();
        this.stage = stage;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.stage.game.playSound("button_down");
        this.stage.doShop(ShopCodes.bundleHeartStar);
    }
}
