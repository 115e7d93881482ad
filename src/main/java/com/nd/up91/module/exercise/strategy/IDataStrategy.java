package com.nd.up91.module.exercise.strategy;

/**
 * Strategy for the data side of an exercise (which questions, answers and results); DefaultExerciseImpl implements it. No members are called.
 */
public interface IDataStrategy {
}
