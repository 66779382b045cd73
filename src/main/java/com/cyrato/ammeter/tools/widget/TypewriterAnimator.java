/*
 * Reveals a text view's text one character per 640 ms tick and loops until stopped. The
 * constructor captures the current text as single-character strings and builds the timer. start2
 * clears and shows the view and starts the timer; stop cancels it, restores the full text and
 * hides the view.
 */
package com.cyrato.ammeter.tools.widget;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class TypewriterAnimator {
    private int charIndex = -1;
    private String[] chars;
    private TextView textView;
    private CountDownTimer timer;
    private String fullText;

    public TypewriterAnimator(final TextView textView) {
        this.textView = textView;
        this.fullText = textView.getText().toString();
        this.chars = new String[fullText.length()];

        char[] cs = fullText.toCharArray();
        int i = 0;
        for (char c : cs) {
            chars[i++] = String.valueOf(c);
        }

        // For example, 5 characters give a 3200 ms timer. Empty text gives 0 ms, and the timer
        // then finishes at once without restarting.
        int durationMillis = chars.length * 640;

        timer = new CountDownTimer(durationMillis, 640) {
            @Override
            public void onTick(long l) {
                try {
                    charIndex++;
                    // The modulo keeps the index inside the array however many ticks occur; on any
                    // failure, the index and the view are reset.
                    textView.append(chars[charIndex % chars.length]);
                } catch (Exception e) {
                    e.printStackTrace();
                    charIndex = -1;
                    textView.setText("");
                }
            }

            @Override
            public void onFinish() {
                if (chars.length > 0) {
                    // Restarting neither clears the view nor resets the index, so each new cycle
                    // appends characters after those already shown.
                    start();
                }
            }
        };
    }

    public void stop() {
        timer.cancel();
        this.textView.setText(fullText);
        this.textView.setVisibility(View.INVISIBLE);
    }

    public TypewriterAnimator start2() {
        charIndex = -1;
        textView.setText("");
        textView.setVisibility(View.VISIBLE);
        timer.start();
        return this;
    }
}
