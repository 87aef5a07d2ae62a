package bean;

/**
 * Quiz question option; the same object as the challenge poll option, so it takes that class's
 * fields, Gson names and Serializable form.
 */
public class OptionsDatum extends bean.Challenges.OptionsDatum {
}
