/*
 * Implemented by the app to receive the live step count, distance and calories.
 */
package com.yc.peddemo.sdk;

/**
 * 实时步数变化监听：步数、距离（公里）、卡路里
 */
public interface StepChangeListener {
    void onStepChange(int steps, float distance, int calories);
}
