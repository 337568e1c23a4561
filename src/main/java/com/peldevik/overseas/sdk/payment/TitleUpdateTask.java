/*
 * A Runnable that sets the pay screen's title text when it runs, carrying the screen and the text
 * it was built with.
 */
package com.peldevik.overseas.sdk.payment;

class TitleUpdateTask implements Runnable {
    final PayActivity payActivity;
    final String title;

    TitleUpdateTask(PayActivity activity, String title) {
        this.payActivity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        payActivity.setTitleText(title);
    }
}
