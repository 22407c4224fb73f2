/*
 * Runnable whose run does nothing; ExplosionGroup installs it as onFinish.
 */
package com.calrorix.candy;

final class NoOpRunnable implements Runnable {
    final ExplosionGroup explosion;

    NoOpRunnable(ExplosionGroup explosion) {
        this.explosion = explosion;
    }

    @Override
    public final void run() {
    }
}
