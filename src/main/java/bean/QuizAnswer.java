/*
 * Plain public-field holder that callers fill directly.
 */
package bean;

/**
 * The user's answer to one quiz question: the question id and the chosen answer text.
 */
public class QuizAnswer {

    public int id;
    public String answer;
}
