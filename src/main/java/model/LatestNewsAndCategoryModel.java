/*
 * Holds a category name and the list given to the constructor; the list is stored as the same
 * reference, not copied.
 */
package model;

import java.util.List;

/**
 * A news category with its latest news.
 */
public class LatestNewsAndCategoryModel {
    public String category;
    public List<NewsModel> newsModelList;

    /**
     * A caller that later changes the list also changes what this model returns.
     */
    public LatestNewsAndCategoryModel(String category, List<NewsModel> newsModelList) {
        this.category = category;
        this.newsModelList = newsModelList;
    }

    public String getCategory() {
        return category;
    }

    public List<NewsModel> getNewsModelList() {
        return newsModelList;
    }
}
