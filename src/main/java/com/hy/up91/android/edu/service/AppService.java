/*
 * Declares the contracts the app's data layer offers: service interfaces whose methods return
 * RxJava Observables, and check contracts, some with one Observable<Boolean> method and some with
 * none. The class itself only holds one implementation of each of the ten check contracts, all
 * handed in through its constructor; the dependency graph supplies them, for instance through the
 * Factory classes that call EduModule's provide methods.
 */
package com.hy.up91.android.edu.service;

import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.service.model.Special;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.RefreshQuestion;

import java.util.List;

import rx.Observable;

/**
 * The app's services (course packages, courses, questions, ability map, exercise) and the checks
 * of the account and its keys, as the dependency graph (EduComponent) hands them out.
 */
public class AppService {

    /**
     * Emits a list of specials for the page chosen by pageIndex and pageSize.
     */
    public interface SpecialService {
        Observable<List<Special>> getSpecials(int pageIndex, int pageSize);
    }

    public interface CourseService {
        Observable<List<Course>> getCourses(int specialId);
    }

    /**
     * getRefreshQuestion takes the whole Course model, while getCourseInfo needs only a numeric
     * course id.
     */
    public interface QuestionService {
        Observable<RefreshQuestion> getRefreshQuestion(Course course, int pageIndex, int pageSize, int catalogType);

        Observable<CourseInfo> getCourseInfo(int courseId);
    }

    public interface AbilityMapService {
        Observable<List<Object>> loadAbilityMap(int courseId, int bankId);
    }

    /**
     * Declares no methods, so it serves only as a type the graph can bind.
     */
    public interface ExerciseService {
    }

    /**
     * This check and the four after it report their outcome as a Boolean emitted by an Observable
     * rather than as a direct return value.
     */
    public interface KeyCheckContract {
        Observable<Boolean> checkKey(String key);
    }

    public interface KeyPairCheckContract {
        Observable<Boolean> checkKeyPair(String secret, String appCode);
    }

    public interface SaltedKeyCheckContract {
        Observable<Boolean> checkSalted(String validateCode);
    }

    public interface FourFieldCheckContract {
        Observable<Boolean> checkFourFields(String cardName, String studentUname, String validateCode1, String validateCode2);
    }

    public interface StatusCheckContract {
        Observable<Boolean> checkStatus();
    }

    /**
     * This contract and the four after it declare no methods; code holding one can only pass it on
     * or cast it.
     */
    public interface AccountCheckContract {
    }

    public interface TokenCheckContract {
    }

    public interface SignCheckContract {
    }

    public interface TimeCheckContract {
    }

    public interface NonceCheckContract {
    }

    /**
     * Final and set once in the constructor, so an AppService keeps the same ten implementations
     * for its whole life.
     */
    private final AccountCheckContract accountCheck;
    private final TokenCheckContract tokenCheck;
    private final SignCheckContract signCheck;
    private final KeyPairCheckContract keyPairCheck;
    private final FourFieldCheckContract fourFieldCheck;
    private final StatusCheckContract statusCheck;
    private final KeyCheckContract keyCheck;
    private final TimeCheckContract timeCheck;
    private final NonceCheckContract nonceCheck;
    private final SaltedKeyCheckContract saltedKeyCheck;

    /**
     * The parameter order differs from the order the interfaces are declared in; because every
     * parameter has its own interface type, swapping two arguments fails to compile instead of
     * wiring the wrong check.
     */
    public AppService(AccountCheckContract accountCheck, TokenCheckContract tokenCheck, SignCheckContract signCheck,
                      KeyPairCheckContract keyPairCheck, FourFieldCheckContract fourFieldCheck,
                      StatusCheckContract statusCheck, KeyCheckContract keyCheck, TimeCheckContract timeCheck,
                      NonceCheckContract nonceCheck, SaltedKeyCheckContract saltedKeyCheck) {
        this.accountCheck = accountCheck;
        this.tokenCheck = tokenCheck;
        this.signCheck = signCheck;
        this.keyPairCheck = keyPairCheck;
        this.fourFieldCheck = fourFieldCheck;
        this.statusCheck = statusCheck;
        this.keyCheck = keyCheck;
        this.timeCheck = timeCheck;
        this.nonceCheck = nonceCheck;
        this.saltedKeyCheck = saltedKeyCheck;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
