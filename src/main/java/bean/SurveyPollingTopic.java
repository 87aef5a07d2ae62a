package bean;

import java.io.Serializable;

/**
 * Element type of Quiz's surveyPollingTopics list, which Quiz parcels with writeList.
 */
public class SurveyPollingTopic implements Serializable {
}
