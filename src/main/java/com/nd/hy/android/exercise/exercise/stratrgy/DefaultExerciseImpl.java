/*
 * Abstract base that joins the exercise data and view strategy interfaces in one type and leaves
 * their methods for concrete subclasses to implement.
 */
package com.nd.hy.android.exercise.exercise.stratrgy;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.up91.module.exercise.strategy.IDataStrategy;
import com.nd.up91.module.exercise.strategy.IViewStrategy;

public abstract class DefaultExerciseImpl implements IDataStrategy,IViewStrategy{

    public DefaultExerciseImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
