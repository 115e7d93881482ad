/*
 * Turns the server's ability map into chart data. One request for the course and bank is unwrapped
 * with getDataOrError. Five measures are each scaled to a proportion of their end value and
 * clamped. The result list carries those floats first, followed by the per-category spreads.
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.AppService;
import com.hy.up91.android.edu.service.model.AbilityMap;
import com.hy.up91.android.edu.service.model.LongitudeValue;
import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class AbilityMapRepository extends BaseRepository implements AppService.AbilityMapService {

    public AbilityMapRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<Object>> loadAbilityMap(int courseId, int bankId) {
        return getAppApi().getAbilityMap(courseId, bankId)
                .flatMap(new Func1<BaseEntry<AbilityMap>, Observable<List<Object>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<List<Object>> call(BaseEntry<AbilityMap> abilityMapBaseEntry) {
                        AbilityMap item = abilityMapBaseEntry.getDataOrError();
                        List<Object> result = new ArrayList<>();
                        List<LongitudeValue> values = new ArrayList<>();
                        List<Float> finalValues = new ArrayList<>();
                        // The add order fixes the order of finalValues: cover rate, answer count,
                        // answer speed, master rate, correct rate.
                        values.add(item.getCoverRates());
                        values.add(item.getAnswerCounts());
                        values.add(item.getAnswerSpeeds());
                        values.add(item.getMasterRates());
                        values.add(item.getCorrectRate());
                        for (LongitudeValue value : values) {
                            // Proportions under 0.1 are raised to 0.1 for every measure, answer
                            // speed included. For example, 0.5 of 10 gives 0.05, which becomes
                            // 0.1.
                            float proportion = value.getValue() / value.getEnd();
                            // just display value
                            if (proportion < 0.1f) {
                                proportion = 0.1f;
                            } else if (value.getValueType() == LongitudeValue.ValueType.ANWSER_SPEED) {
                                // handle anwser speed
                                if (proportion >= 2f) {
                                    proportion = 0.1f;
                                } else if (proportion > 1f && proportion < 2f) {
                                    proportion = proportion - 1f;
                                }
                            } else if (proportion > 1f) {
                                // Every other measure is capped at 1. For example, 13 of 10 gives
                                // 1.3, which becomes 1.0.
                                proportion = 1f;
                            }
                            finalValues.add(proportion);
                        }
                        // Index 0 of the result is the List<Float> of five values. Every later
                        // element is one category spread, which is why the list is typed
                        // List<Object>.
                        result.add(finalValues);
                        result.addAll(item.getCatAbiiltySpreads());
                        return Observable.<List<Object>>just(result);
                    }
                });
    }

}
