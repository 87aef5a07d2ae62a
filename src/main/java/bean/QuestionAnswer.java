/*
 * Both answer forms share one object, and boolAnswer tells which form is in use.
 */
package bean;

/**
 * The user's answer to one survey question. boolAnswer stays -1 for a text answer, which is then
 * taken from answer; any other value is the numeric answer.
 */
public class QuestionAnswer {

    public int id;
    public String answer;
    public int boolAnswer = -1;
}
