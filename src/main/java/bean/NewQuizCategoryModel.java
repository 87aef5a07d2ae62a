/*
 * Immutable tile model; only the constructor sets its four values. numOfQuiz is kept as text,
 * ready to show as it is.
 */
package bean;

/**
 * One quiz category tile: id, title, the number of quizzes (as text) and the icon URL.
 */
public class NewQuizCategoryModel {

    private int id;
    private String title;
    private String numOfQuiz;
    private String iconUrl;

    public NewQuizCategoryModel(int id, String title, String numOfQuiz, String iconUrl) {
        this.id = id;
        this.title = title;
        this.numOfQuiz = numOfQuiz;
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNumOfQuiz() {
        return numOfQuiz;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
