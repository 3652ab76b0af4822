/*
 * Accumulates per-message display text through a fluent chain and produces a MiuraConfig. on(...)
 * opens a pending entry, and the line methods pad or cut their text to maxLength and append it to
 * that entry. Each entry's text is therefore a run of equal-width lines with no separators. The
 * pending entry is stored when the next on(...) or build() is called. Any line method called
 * before the first on(...) throws IllegalStateException.
 */
package com.ixrenor.android.sdk.reader.miura.config;

import com.ixrenor.android.sdk.reader.miura.apdu.command.DisplayTextCommand;

import java.util.HashMap;
import java.util.Map;

public class MiuraConfigBuilder {

    public MiuraConfigBuilder() {
        maxLength = 21;
    }

    public MiuraConfigBuilder(int maxLength) {
        this.maxLength = maxLength;
    }

    private final Map<MiuraMessage, MiuraMessageConfig> messages = new HashMap<MiuraMessage, MiuraMessageConfig>();
    private       PendingMessage pending;
    private final int maxLength;

    /**
     * Calling on(...) again for a message already stored replaces its earlier entry in the map.
     */
    public MiuraConfigBuilder on(MiuraMessage aMessage) {
        addPending();
        pending = new PendingMessage();
        pending.message = aMessage;
        return this;
    }

    public MiuraConfig build() {
        addPending();
        return new MiuraConfig(messages);
    }

    private void addPending() {
        if(pending != null) {
            messages.put(pending.message, new MiuraMessageConfig(pending.screenType, pending.text.toString()));
        }
    }

    public MiuraConfigBuilder fourRows() {
        checkPending();
        pending.screenType = DisplayTextCommand.ScreenType.FOUR_ROWS;
        return this;
    }

    public MiuraConfigBuilder threeRows() {
        checkPending();
        pending.screenType = DisplayTextCommand.ScreenType.FOUR_ROWS;
        return this;
    }

    private void checkPending() {
        if(pending == null) throw new IllegalStateException("You need to use on(...) method first");
    }

    public MiuraConfigBuilder progress(int aPercent) {
        checkPending();
        if(aPercent < 0 || aPercent > 100) {
            throw new IllegalStateException("Progress value must be between 0 and 100");
        }
        // The bar length is rounded, so 50% of 21 gives round(10.5) = 11 '#' followed by 10
        // spaces. The range check keeps the bar at most maxLength.
        int value = Math.round( maxLength * (aPercent/100f));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value; i++) {
            sb.append("#");
        }
        while(sb.length() < maxLength) {
            sb.append(" ");
        }
        pending.text.append(sb);
        return this;
    }

    public MiuraConfigBuilder centerLine(String aText) {
        checkPending();

        if(aText.length() > maxLength) {
            aText = aText.substring(0, maxLength);
        }

        StringBuilder sb = new StringBuilder(aText);
        // Padding alternates left then right and stops as soon as the width is reached, so odd
        // padding puts the extra space on the left. For example, 'Please Wait...' (14 chars) gets
        // 4 spaces before and 3 after.
        while(sb.length() < maxLength) {
            sb.insert(0, ' ');
            if(sb.length() >= maxLength) break;
            sb.append(' ');
        }

        pending.text.append(sb);
        return this;
    }
    public MiuraConfigBuilder rightLine(String aText) {
        checkPending();

        // Unlike leftLine and centerLine, which cut overlong text, rightLine rejects it.
        if(aText.length() > maxLength) {
            throw new IllegalStateException("Text length must be <= " + maxLength);
        }

        StringBuilder sb = new StringBuilder(aText);
        while(sb.length() < maxLength) {
            sb.insert(0, ' ');
        }

        pending.text.append(sb);
        return this;
    }

    public MiuraConfigBuilder emptyLine() {
        // A single space padded out by leftLine gives a blank line of maxLength spaces.
        leftLine(" ");
        return this;
    }

    public MiuraConfigBuilder leftLine(String aText) {
        checkPending();

        if(aText.length() > maxLength) {
            aText = aText.substring(0, maxLength);
        }

        StringBuilder sb = new StringBuilder(aText);
        while(sb.length() < maxLength) {
            sb.append(' ');
        }

        pending.text.append(sb);
        return this;
    }

    private static class PendingMessage {
        MiuraMessage message;
        DisplayTextCommand.ScreenType screenType = DisplayTextCommand.ScreenType.FOUR_ROWS;
        StringBuilder text = new StringBuilder();
    }
}
