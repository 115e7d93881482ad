/*
 * Builds a batch request from a list of ErrorQuestion items. Each call to a getter recomputes a
 * single serial id and a flat list of question ids from that list, so setErrorQuestionList must
 * run before either getter gives data.
 */
package com.up91.android.exercise.service.model.request;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.ErrorQuestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 错题本请求提交批量数据的创建类
 *
 */
public class RequestErrorQuestion implements Serializable {

    private List<ErrorQuestion> errorQuestionList;

    private List<Integer> questionIds;
    private String serialId ;

    public RequestErrorQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ErrorQuestion> getErrorQuestionList() {
        return errorQuestionList;
    }

    public void setErrorQuestionList(List<ErrorQuestion> errorQuestionList) {
        this.errorQuestionList = errorQuestionList;
    }

    /**
     * Recomputes on every call and returns the first non-empty serial id in list order. It returns
     * an empty string when the list is null or empty, or when no item has a serial id. Serial ids
     * null, "", "a", "b" give "a".
     */
    public String getSerialId() {
        serialId = "";
        if(errorQuestionList != null && errorQuestionList.size() > 0){
            for(ErrorQuestion question : errorQuestionList){
                if(!TextUtils.isEmpty(question.getSerialId())){
                    serialId = question.getSerialId();
                    break;
                }
            }
        }
        return serialId;
    }

    /**
     * Clears and refills one shared list instance, so a list returned earlier changes too. Ids are
     * appended in question order with duplicates kept, and questions with null or empty id lists
     * are skipped: [1,2] and [2] give [1,2,2].
     */
    public List<Integer> getQuestionIds() {
        if(questionIds == null){
            questionIds = new ArrayList<>();
        }else {
            questionIds.clear();
        }

        if(errorQuestionList != null && errorQuestionList.size() > 0){
            for(ErrorQuestion question : errorQuestionList){
                if(question.getQuestionId()!=null && question.getQuestionId().size() > 0){
                    questionIds.addAll(question.getQuestionId());
                }
            }
        }
        return questionIds;
    }
}
