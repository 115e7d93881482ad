/*
 * Holds the integer codes for question types and the fixed answer and option lists tied to them,
 * all filled once in the static block. The classifier methods each switch on a code. isObjective
 * and isSingleChoice default to true and list their exceptions, while isChoice and isMultiChoice
 * default to false. So an unknown code counts as objective and single-choice but not as a choice.
 * getTypeName looks a code up in the table built from TYPE_CODES and TYPE_NAMES.
 */
package com.up91.android.exercise.service.model.question;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题型，判断题型是方法支持
 */
public class QuestionType implements Serializable {
    public static final int SINGLE_CHOICE = 10;
    public static final int MULTIPLE_CHOICE = 15;
    public static final int X_CHOICE = 18;
    public static final int COMPLETION = 20;
    public static final int BRIEF = 25;
    public static final int TRUE_OR_FALSE = 30;
    public static final int GROUP = 50;

    public static final String[] JUDGE_ANSWERS = new String[]{"对", "错"};
    public static final String[] OLD_JUDGE_ANSWERS = new String[]{"1", "2"};
    public static final String[] BRIEF_JUDGE_ANSWERS = new String[]{"Correct", "Wrong"};
    /**
     * These public lists are mutable and are filled in the static block with the same two entries
     * as the matching arrays above.
     */
    public static List<String> judgeAnswerList = new ArrayList<>();
    public static List<String> oldJudgeAnswerList = new ArrayList<>();
    public static List<String> judgeBriefAnswerList = new ArrayList<>();

    /**
     * Paired by index with TYPE_NAMES: the static loop reads TYPE_NAMES[i] for each code, so both
     * arrays must keep the same length and order.
     */
    private static final int[] TYPE_CODES   = new int[] {
        SINGLE_CHOICE, MULTIPLE_CHOICE, X_CHOICE, COMPLETION, BRIEF, TRUE_OR_FALSE, GROUP
    };
    private static final String []TYPE_NAMES = new String[] {
        "单选题", "多选题", "不定项选择题", "填空题", "简答题", "判断题", "套题"
    };

    private static Map<Integer, String> QUESTION_TYPES = new HashMap<Integer, String>();
    public static final List<String> OBJECTIVE_OPTIONS = new ArrayList<String>();
    public static final List<String> TRUE_OR_FALSE_OPTIONS = new ArrayList<String>();

    static {
        // OBJECTIVE_OPTIONS holds a single entry; SubQuestion.getOptions returns it for every
        // non-objective type.
        OBJECTIVE_OPTIONS.add("这题我会");
        TRUE_OR_FALSE_OPTIONS.add("对");
        TRUE_OR_FALSE_OPTIONS.add("错");

        for (int i = 0; i < TYPE_CODES.length; ++i) {
            QUESTION_TYPES.put(TYPE_CODES[i], TYPE_NAMES[i]);
        }

        judgeAnswerList.add(JUDGE_ANSWERS[0]);
        judgeAnswerList.add(JUDGE_ANSWERS[1]);

        oldJudgeAnswerList.add(OLD_JUDGE_ANSWERS[0]);
        oldJudgeAnswerList.add(OLD_JUDGE_ANSWERS[1]);

        judgeBriefAnswerList.add(BRIEF_JUDGE_ANSWERS[0]);
        judgeBriefAnswerList.add(BRIEF_JUDGE_ANSWERS[1]);
    }

    private QuestionType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断题型是否为客观题
     *
     * @param type 题型
     * @return 客观题
     */
    public static boolean isObjective(int type) {
        // Only BRIEF and COMPLETION are non-objective; GROUP and unknown codes such as 99 give
        // true.
        boolean isObjective = true;
        switch (type) {
            case BRIEF:
            case COMPLETION:
                isObjective = false;
                break;
        }

        return isObjective;
    }

    public static boolean isChoice(int type) {
        boolean isChoice = false;
        switch (type) {
            case MULTIPLE_CHOICE:
            case SINGLE_CHOICE:
            case X_CHOICE:
                isChoice = true;
                break;
        }

        return isChoice;
    }

    public static boolean isMultiChoice(int type) {
        boolean isMultiChoice = false;
        switch (type) {
            case MULTIPLE_CHOICE:
            case X_CHOICE:
                isMultiChoice = true;
                break;
        }

        return isMultiChoice;
    }

    /**
     * Defaults to true, so COMPLETION, BRIEF, TRUE_OR_FALSE and unknown codes all count as single
     * choice; only the two multi-choice types and GROUP are excluded.
     */
    public static boolean isSingleChoice(int type) {
        boolean isSingleChoice = true;
        switch (type) {
            case MULTIPLE_CHOICE:
            case X_CHOICE:
            case GROUP:
                isSingleChoice = false;
                break;
        }

        return isSingleChoice;
    }

    /**
     * For example, 15 returns the multiple-choice name, while a code not in TYPE_CODES, such as
     * 40, returns the undefined-type fallback.
     */
    public static String getTypeName(int type) {
        String typeName = QUESTION_TYPES.get(type);
        if (typeName == null) {
            typeName = "未定义题型";
        }

        return typeName;
    }
}
