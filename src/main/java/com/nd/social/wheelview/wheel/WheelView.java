package com.nd.social.wheelview.wheel;

/**
 * The wheel picker that the wheel listeners name; nothing here shows one, so only the type is kept.
 */
public class WheelView {
}
