/*
 * Gson target for an attachment; either field is null when its key is absent.
 */
package bean;

/**
 * The attachment a training session shows: its file URL and description.
 */
public class TrainingDisplayObject {

    public String file;
    public String description;
}
