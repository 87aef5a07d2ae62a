package network.postrequest;

/**
 * Same body as CreateQuizParam, sent to the quiz's own path to change it.
 */
public class EditQuizParam extends CreateQuizParam {
}
