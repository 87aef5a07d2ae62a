/*
 * A holder for a quiz submission's outcome; quizId, points and currency are text, while the score
 * and answer count are ints.
 */
package model;

/**
 * Result of a submitted quiz: the score, how many answers were given, and the quiz's id, reward
 * and currency.
 */
public class QuizResultModel {
    /**
     * result holds the score.
     */
    public int result;
    public int userAnswerCount;
    public String quizId;
    public String points;
    public String currency;

    public QuizResultModel(int result, int userAnswerCount, String quizId, String points, String currency) {
        this.result = result;
        this.userAnswerCount = userAnswerCount;
        this.quizId = quizId;
        this.points = points;
        this.currency = currency;
    }
}
