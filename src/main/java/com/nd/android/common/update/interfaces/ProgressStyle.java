/*
 * Declares the style values a progress display reads: a style type and text colour, colour and
 * size for four text parts, padding, line and letter spacing, gravity, a line limit, and icon and
 * divider settings.
 */
package com.nd.android.common.update.interfaces;

public interface ProgressStyle {

    int getStyleType();
    int getTextColor();

    CharSequence getTitle();
    int getTitleColor();
    float getTitleSize();

    CharSequence getSubtitle();
    int getSubtitleColor();
    float getSubtitleSize();

    CharSequence getHint();
    int getHintColor();
    float getHintSize();

    CharSequence getSuffix();
    int getSuffixColor();
    float getSuffixSize();

    int getPaddingLeft();
    int getPaddingTop();

    float getLineSpacing();

    int getGravity();
    int getMaxLines();

    float getLetterSpacing();

    int getIconRes();
    int getIconTint();
    float getIconSize();

    int getDividerColor();
    int getDividerHeight();
    float getDividerAlpha();

}
