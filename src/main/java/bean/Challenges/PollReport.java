package bean.Challenges;

import java.io.Serializable;

/**
 * Element type of Extra's pollReport list, which Extra parcels with writeList.
 */
public class PollReport implements Serializable {
}
