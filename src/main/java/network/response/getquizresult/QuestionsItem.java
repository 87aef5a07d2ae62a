package network.response.getquizresult;

/**
 * A quiz question has the same fields as a question of a survey result.
 */
public class QuestionsItem extends network.response.getsurveypollresult.QuestionsItem {
}
