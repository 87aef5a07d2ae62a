package bean;

import java.io.Serializable;

/**
 * Element type of Quiz's comments list, which Quiz parcels with writeList.
 */
public class SurveyPollingComment implements Serializable {
}
