package bean;

import java.io.Serializable;

/**
 * Element type of Quiz's likes list, which Quiz parcels with writeList.
 */
public class SurveyPollingLike implements Serializable {
}
