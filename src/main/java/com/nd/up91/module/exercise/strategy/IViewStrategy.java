package com.nd.up91.module.exercise.strategy;

/**
 * Strategy for the view side of an exercise (how its pages are shown); DefaultExerciseImpl implements it. No members are called.
 */
public interface IViewStrategy {
}
