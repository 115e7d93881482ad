package com.nd.hy.android.hermes.assist.listener;

/**
 * What goes with a jump to a course's details (such as the ad click to report).
 */
public interface JumpInfo {
}
