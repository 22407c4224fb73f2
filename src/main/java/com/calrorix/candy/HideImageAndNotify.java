/*
 * Runnable that hides one image and then, only if a callback was given, calls it with 1, so a null
 * callback simply hides the image. The stored stage and payload do not change what run does.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class HideImageAndNotify implements Runnable {
    final StageMap stage;
    private final Object payload;
    private final IntCallback callback;
    private final Image image;

    HideImageAndNotify(StageMap stage, Image image, IntCallback callback, Object payload) {
        this.stage = stage;
        this.image = image;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        this.image.setVisible(false);
        if(this.callback != null) {
            IntCallback target = this.callback;
            Object data = this.payload;
            target.accept(1);
        }

    }
}
