/*
 * Runnable that turns clicks back on for the given EmojiAdapter when it runs.
 */
package com.almemex.ds2.adapter;

class ClickResetTask implements Runnable {
    final EmojiAdapter adapter;

    ClickResetTask(EmojiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void run() {
        adapter.clickEnabled = true;
    }
}
