package network.response.getrewardscategory;

import network.response.getrewarddashboardresponse.Category;

/**
 * An entry of the reward category list: the same object as a reward's category.
 */
public class GetRewardCategory extends Category {
}
