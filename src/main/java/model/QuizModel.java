/*
 * One quiz in the list, set through the constructor. The questions list has no getter and is read
 * through the public field. quizTaken and quizScore describe the user's earlier attempt.
 */
package model;

import java.util.List;

import network.response.getsurveypolllistresponse.QuestionsItem;

/**
 * One quiz in the quiz list.
 */
public class QuizModel {
    public int id;
    public String title;
    public int rewardAmount;
    public boolean quizTaken;
    public int quizScore;
    public String rewardType;
    public String endDate;
    public List<String> topicList;
    /**
     * The questions use the survey/poll response item type, so quizzes share that API shape.
     */
    public List<QuestionsItem> questions;

    /**
     * Nine positional arguments with several ints and Strings in a row, so swapped arguments still
     * compile; callers must keep this order.
     */
    public QuizModel(int id, String title, int rewardAmount, boolean quizTaken, int quizScore,
                     String rewardType, String endDate, List<String> topicList, List<QuestionsItem> questions) {
        this.id = id;
        this.title = title;
        this.rewardAmount = rewardAmount;
        this.quizTaken = quizTaken;
        this.quizScore = quizScore;
        this.rewardType = rewardType;
        this.endDate = endDate;
        this.topicList = topicList;
        this.questions = questions;
    }

    /**
     * QuizListFragment sends this id as a String extra when the quiz is opened.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public boolean isQuizTaken() {
        return quizTaken;
    }

    public int getQuizScore() {
        return quizScore;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<String> getTopicList() {
        return topicList;
    }
}
