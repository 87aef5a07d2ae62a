/*
 * A finished quiz with its score. The score is a double, so it may carry a fraction, and it is 0.0
 * when missing.
 */
package network.response.getquizresult;

import com.google.gson.annotations.SerializedName;

public class GetQuizResult {

    @SerializedName("quiz")
    public Quiz quiz;

    /**
     * The score; the result screen shows it as a whole number.
     */
    @SerializedName("result")
    public double result;

    public Quiz getQuiz() {
        return quiz;
    }

    public double getResult() {
        return result;
    }
}
