/*
 * Holds the outcome of a survey or poll as a list of questions, each pairing its text with a map
 * from choice to vote count. Both levels keep the collections passed to their constructors rather
 * than copies.
 */
package model;

import java.util.List;
import java.util.Map;

/**
 * Result of a survey or poll: for each question, the vote count per choice.
 */
public class SurveyPollResultModel {
    public List<Question> questionList;

    public SurveyPollResultModel(List<Question> questionList) {
        this.questionList = questionList;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    /**
     * Static nested, so a Question can be built without an enclosing SurveyPollResultModel.
     */
    public static class Question {
        public String question;
        // Choice text to its number of votes, in the order the bars are shown.
        public Map<String, Long> voteStatisticMap;

        /**
         * The map is stored as given, so the bar order comes from the map type the caller passes.
         * A LinkedHashMap keeps insertion order; a HashMap does not.
         */
        public Question(String question, Map<String, Long> voteStatisticMap) {
            this.question = question;
            this.voteStatisticMap = voteStatisticMap;
        }

        public String getQuestion() {
            return question;
        }

        public Map<String, Long> getVoteStatisticMap() {
            return voteStatisticMap;
        }
    }
}
