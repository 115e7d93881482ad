/*
 * Holds one page of a paper list as parsed from JSON: the total count, the Paper items, and two
 * side lists keyed by paper id that give the user's status and score for each paper. The class
 * does not join items to those side entries; a caller must match them by paper id. curPaperInfos
 * refers to another Papers object and has no JSON key.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class Papers implements Serializable {

    public static final int USER_STATE_DOING = 1; //问题详情：作业答过题，但未提交
    public static final int USER_STATE_FINISH = 2; //试卷 ： 提交了
    /**
     * Paper.isFirstAnswer compares against this value, and 0 is also the default of an unset int,
     * so a missing status reads as undone.
     */
    public static final int USER_STATE_UNDONE = 0; //作业 ： 未做

    /**
     * The overall count from the server, which may differ from the size of items on this page.
     */
    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("Items")
    private List<Paper> items;

    @JsonProperty("UserStatus")
    private List<UserStatus> userStatus;
    @JsonProperty("UserScores")
    private List<UserScores> userScores;

    /**
     * Has no annotation and points to another Papers instance, so serialising one object also
     * serialises any chain it refers to.
     */
    private Papers curPaperInfos;

    public Papers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<UserScores> getUserScores() {
        return userScores;
    }

    public void setUserScores(List<UserScores> userScores) {
        this.userScores = userScores;
    }

    public Papers getCurPaperInfos() {
        return curPaperInfos;
    }

    public void setCurPaperInfos(Papers curPaperInfos) {
        this.curPaperInfos = curPaperInfos;
    }

    /**
     * Pairs a paper id with the user's score. Only getters exist, so the values come in through
     * the annotated private fields during parsing.
     */
    public static class UserScores implements Serializable {
        @JsonProperty("PaperId")
        private int paperId;
        @JsonProperty("Score")
        private float Score;

        public UserScores() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getPaperId() {
            return paperId;
        }

        public float getScore() {
            return Score;
        }
    }

    /**
     * "UserStatus": [
     * {"PaperId":155, "Status":2}]
     */
    public static class UserStatus implements Serializable {
        // 试卷ID
        @JsonProperty("PaperId")
        private int statusId;

        // 用户做卷状态
        @JsonProperty("Status")
        private int status;

        /**
         * The no-argument constructor lets Jackson create the entry before filling PaperId and
         * Status.
         */
        public UserStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns the paper id read from the PaperId key.
         */
        public int getStatusId() {
            return statusId;
        }

        /**
         * The raw int as sent; in the sample above, Status 2 equals USER_STATE_FINISH.
         */
        public int getStatus() {
            return status;
        }

    }

    public List<Paper> getItems() {
        return items;
    }

    public void setItems(List<Paper> items) {
        this.items = items;
    }

    public List<UserStatus> getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(List<UserStatus> userStatus) {
        this.userStatus = userStatus;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
