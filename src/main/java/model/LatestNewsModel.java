/*
 * Groups a list of news items under one category name.
 */
package model;

import java.util.List;

public class LatestNewsModel {
    public String category;
    public List<NewsModel> newsList;

    /**
     * Stores the caller's list reference as it is, so later changes the caller makes to that list
     * show through getNewsList.
     */
    public LatestNewsModel(String category, List<NewsModel> newsList) {
        this.category = category;
        this.newsList = newsList;
    }

    public String getCategory() {
        return category;
    }

    public List<NewsModel> getNewsList() {
        return newsList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setNewsList(List<NewsModel> newsList) {
        this.newsList = newsList;
    }
}
