/*
 * Holds one exam paper read from JSON through Jackson's @JsonProperty keys, plus client-side
 * answering state that is not mapped from JSON: the flat question id list, the answer record, the
 * mode and the status the paper had before it was opened. The server groups questions into
 * PaperPart entries, and genQuestionIds flattens them into questionIds, after which hasPaperDetail
 * is true. hasBuild also needs an answer record, which getAnswerSerial(true) or setAnswerSerial
 * supplies. generateExerciseStatus reads both, so it must come after them. copyStatus carries
 * mode, status and answer record over from another instance.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.ExerciseStatus;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Paper implements Serializable{

    /**
     * Parsing depends on the annotation text, not on the Java name, and several differ
     * (QuestionCount goes to quizCount, JoinedCount to joinCount), so changing an annotation value
     * changes which JSON key fills the field.
     */
    @JsonProperty("Id")
    private int paperId;

    @JsonProperty("Title")
    private String title;

    @JsonProperty("BankId")
    private int bankId;

    @JsonProperty("Year")
    private int year;

    @JsonProperty("AreaIds")
    private List<Integer> areaIds;

    @JsonProperty("QuestionCount")
    private int quizCount;

    @JsonProperty("SubQuestionCount")
    private int subQuizCount;

    @JsonProperty("TotalScore")
    private float totalScore;

    /**
     * Has no annotation, so Jackson binds it through getUserScore/setUserScore under the key
     * userScore rather than a capitalised key like the fields around it.
     */
    private float userScore;

    @JsonProperty("CompletionSeconds")
    private int completionSeconds;//考试时间

    @JsonProperty("CreateTime")
    private String createTime;

    @JsonProperty("PaperPart")
    private List<PaperPart> paperPart;

    @JsonProperty("JoinedCount")
    private int joinCount;

    public ExerciseType getLastExerciseType() {
        return lastExerciseType;
    }

    public void setLastExerciseType(ExerciseType lastExerciseType) {
        this.lastExerciseType = lastExerciseType;
    }

    @JsonProperty("QuestionScores")
    private List<QuestionScore> questionScoreList;
    /**
     * Not annotated, so it is reached through its getter and setter like userScore, not through a
     * capitalised JSON key.
     */
    private ExerciseType lastExerciseType;  //上次做题的类型

    public List<QuestionScore> getQuestionScoreList() {
        return questionScoreList;
    }

    public void setQuestionScoreList(List<QuestionScore> questionScoreList) {
        this.questionScoreList = questionScoreList;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    /**
     * One section of the paper: a title and the ids of its questions in order; genQuestionIds
     * joins these lists in the order the parts appear.
     */
    public static class PaperPart implements Serializable {
        @JsonProperty("Title")
        private String partTitle;
        @JsonProperty("QuestionIds")
        private List<Integer> partQuizIds;

        public PaperPart() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getPartTitle() {
            return partTitle;
        }

        public List<Integer> getPartQuizIds() {
            return partQuizIds;
        }
    }

    /**
     * 这个字段初始化为空，但是需要初始化为List<Integer>,
     * 经过PaperPart转化, 这是试卷全部题目的id数组
     */
    private List<Integer> questionIds;
    // 试卷页面答题记录
    private PaperAnswerSerial answerSerial;

    /**
     * Not mapped from JSON; it is set by the constructors, setPaperMode or copyStatus, and stays
     * null after the no-argument constructor.
     */
    private PaperMode paperMode;

    // 进入试卷页面前保存试卷状态
    private int paperStatus;

    /**
     * Leaves paperStatus at 0, which equals Papers.USER_STATE_UNDONE, so isFirstAnswer is true for
     * a freshly parsed Paper until a status is set.
     */
    public Paper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param paperId      试卷ID
     * @param paperStatus  进入之前的试卷状态
     * @param paperMode    试卷模式
     */
    public Paper(int paperId, int paperStatus, PaperMode paperMode) {
        // Only id, mode and status are set; questionIds stays null, so hasPaperDetail and hasBuild
        // are false for a Paper built this way.
        this.paperId = paperId;
        this.paperMode = paperMode;
        this.paperStatus = paperStatus;
    }

    /**
     * Joins every part's ids in part order, e.g. parts [3,5] and [8] give [3,5,8]. It assigns a
     * new list instead of appending, so calling it twice adds no duplicates. It throws
     * NullPointerException if paperPart is null or a part's id list is null, because addAll
     * rejects null.
     */
    public void genQuestionIds() {
        List<Integer> qzids = new ArrayList<>();
        for (PaperPart part : paperPart) {
            qzids.addAll(part.getPartQuizIds());
        }
        questionIds = qzids;
    }

    /**
     * Copies the mode, the status and the reference to the same answer record, so both Papers then
     * share one record. Returns this for chaining and leaves server fields and questionIds
     * unchanged.
     */
    public Paper copyStatus(Paper paper) {
        paperMode = paper.paperMode;
        paperStatus = paper.paperStatus;
        answerSerial = paper.answerSerial;
        return this;
    }

    /**
     * 以练习模式创建试卷
     *
     * @param paperId 试卷ID
     */
    public Paper(int paperId, int paperStatus) {
        // Same as the three-argument constructor, with the mode fixed to PaperMode.EXERCISE.
        this.paperId = paperId;
        this.paperMode = PaperMode.EXERCISE;
        this.paperStatus = paperStatus;
    }

    /**
     * True only when questionIds (from genQuestionIds or setQuestionIds) and the answer record
     * both exist, which is what generateExerciseStatus needs to avoid a NullPointerException.
     */
    public boolean hasBuild() {
        return getQuestionIds() != null && answerSerial != null;
    }

    public boolean isFirstAnswer() {
        // paperStatus is compared as a raw int, so any value other than 0, for example 1 (doing)
        // or 2 (finished), gives false.
        return paperStatus == Papers.USER_STATE_UNDONE;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(int paperStatus) {
        this.paperStatus = paperStatus;
    }

    public void setPaperMode(PaperMode mode) {
        this.paperMode = mode;
    }

    public PaperMode getPaperMode() {
        return paperMode;
    }

    /**
     * Checks only questionIds, unlike hasBuild, which also needs an answer record.
     */
    public boolean hasPaperDetail() {
        return questionIds != null;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<Integer> getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(List<Integer> areaIds) {
        this.areaIds = areaIds;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public void setQuizCount(int quizCount) {
        this.quizCount = quizCount;
    }

    public int getSubQuizCount() {
        return subQuizCount;
    }

    public void setSubQuizCount(int subQuizCount) {
        this.subQuizCount = subQuizCount;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getCompletionSeconds() {
        return completionSeconds;
    }

    public void setCompletionSeconds(int completionSeconds) {
        this.completionSeconds = completionSeconds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<PaperPart> getPaperPart() {
        return paperPart;
    }

    public void setPaperPart(List<PaperPart> paperPart) {
        this.paperPart = paperPart;
    }

    /**
     * A plain string with no JSON annotation; this class only stores and returns it.
     */
    private String paperPartsCache;

    public String getPaperPartsCache() {
        return paperPartsCache;
    }

    public void setPaperPartsCache(String paperPartsCache) {
        this.paperPartsCache = paperPartsCache;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public PaperAnswerSerial getAnswerSerial() {
        return answerSerial;
    }

    /**
     * Creates an empty record (a null list gives an empty map) only when isNewAnswer is true and
     * none exists yet; with false it may return null. Repeated calls return the same instance.
     */
    public PaperAnswerSerial getAnswerSerial(boolean isNewAnswer) {
        if (answerSerial == null && isNewAnswer) {
            answerSerial = new PaperAnswerSerial(null);
        }
        return answerSerial;
    }

    public void setAnswerSerial(PaperAnswerSerial answerSerial) {
        this.answerSerial = answerSerial;
    }

    /**
     * total is the number of flattened ids, done is the number of questions with any stored state,
     * and right is the number stored as RIGHT. For example, 20 ids with 7 recorded answers, 5 of
     * them right, give 20, 7 and 5. Call only when hasBuild() is true.
     */
    public ExerciseStatus generateExerciseStatus() {
        List<Integer> questionIds = getQuestionIds();
        ExerciseStatus exerciseStatus = new ExerciseStatus();
        exerciseStatus.setTotal(questionIds.size());
        exerciseStatus.setDone(answerSerial.getDoneCount());
        exerciseStatus.setRight(answerSerial.computeRightCount());
        return exerciseStatus;
    }
}
